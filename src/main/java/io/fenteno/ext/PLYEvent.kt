/*
 * Analytics events whose text form is the class's simple name followed by its name-value
 * properties.
 */
package io.fenteno.ext

/**
 * An analytics event: its name is the class name, with the properties it carries.
 */
sealed class PLYEvent(private vararg val properties: Pair<String, String?>) {
    class SubscriptionDetailsViewed(productVendorId: String) : PLYEvent("product" to productVendorId)

    class SubscriptionPlanTapped(planVendorId: String, type: String) : PLYEvent("plan" to planVendorId, "type" to type)

    class SubscriptionCancelTapped(planVendorId: String) : PLYEvent("plan" to planVendorId)

    class ReceiptValidated(planVendorId: String, purchaseToken: String?) :
        PLYEvent("plan" to planVendorId, "purchase_token" to purchaseToken)

    /**
     * For example, ReceiptValidated("p1", null) becomes "ReceiptValidated {plan=p1,
     * purchase_token=null}": pairs are joined with the default ", " separator, and a null value
     * prints as null.
     */
    override fun toString() =
        javaClass.simpleName + properties.joinToString(prefix = " {", postfix = "}") { "${it.first}=${it.second}" }
}
