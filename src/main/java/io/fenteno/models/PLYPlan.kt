/*
 * A purchasable plan with its ids, distribution type and an optional store product that supplies
 * the price.
 */
package io.fenteno.models

import billing.StoreProduct
import io.fenteno.ext.DistributionType

data class PLYPlan(
    val id: String,
    val vendorId: String,
    val name: String?,
    val type: DistributionType,
    val level: Int? = null,
    val isVisible: Boolean? = null,
    val storeProduct: StoreProduct? = null
) {
    /**
     * Null when no store product is attached.
     */
    fun localizedFullPrice(): String? = storeProduct?.price
}
