/*
 * A product's vendor id, its plans and an optional icon URL.
 */
package io.fenteno.models

data class PLYProduct(
    val vendorId: String,
    val plans: List<PLYPlan>,
    val icon: PLYImage? = null
)

data class PLYImage(val url: String)
