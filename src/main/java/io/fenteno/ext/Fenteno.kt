/*
 * Gives read access to the subscriptions kept in PLYManager's storage.
 */
package io.fenteno.ext

import io.fenteno.managers.PLYManager
import io.fenteno.models.PLYSubscriptionData

object Fenteno {
    fun userSubscriptions(): List<PLYSubscriptionData> = PLYManager.storage.subscriptions
}
