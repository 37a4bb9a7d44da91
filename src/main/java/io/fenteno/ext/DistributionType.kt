/*
 * The two ways a plan is distributed: renewing subscription or non-consumable.
 */
package io.fenteno.ext

enum class DistributionType {
    RENEWING_SUBSCRIPTION,
    NON_CONSUMABLE
}
