package io.fenteno.ext

/**
 * The steps of a purchase, handed to PLYPurchaseFragment.observeState.
 */
sealed class State {
    object ValidatePurchase : State()
    object PurchaseComplete : State()
    class PurchaseDeferred(val planVendorId: String) : State()
    object Error : State()
}
