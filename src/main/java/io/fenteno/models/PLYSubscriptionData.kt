/*
 * Ties a subscription's dates to the plan and product it covers.
 */
package io.fenteno.models

data class PLYSubscriptionData(
    val data: PLYSubscription,
    val plan: PLYPlan,
    val product: PLYProduct
)
