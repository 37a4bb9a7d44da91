/*
 * Runs a store purchase for a plan in the fragment's lifecycle scope and reports the outcome to
 * observeState. A paid purchase passes through ValidatePurchase, updates the stored subscriptions
 * and ends in PurchaseComplete. A deferred one reports its plan's vendor id. Anything else ends in
 * Error, including a plan with no store product, because the when subject is then null. Subclasses
 * override observeState and hideProgress; the base observeState only shows an error alert.
 */
package io.fenteno.views

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import billing.StoreBilling
import io.fenteno.ext.PLYAlertMessage
import io.fenteno.ext.State
import io.fenteno.managers.PLYManager
import io.fenteno.models.PLYPlan
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * A screen that buys plans: the store's answer reaches observeState as States.
 */
open class PLYPurchaseFragment : Fragment() {

    fun purchase(plan: PLYPlan, onFinish: () -> Unit) {
        lifecycleScope.launch {
            when (plan.storeProduct?.let { StoreBilling.purchase(it) }) {
                StoreBilling.Answer.PAID -> {
                    observeState(State.ValidatePurchase)
                    yield() // the receipt is validated while the screen shows the progress
                    // The bought plan becomes the subscription of the product that offers it.
                    PLYManager.storage.subscriptions = PLYManager.storage.subscriptions.map {
                        if (plan in it.product.plans) it.copy(plan = plan) else it
                    }
                    observeState(State.PurchaseComplete)
                }
                StoreBilling.Answer.DEFERRED -> observeState(State.PurchaseDeferred(plan.vendorId))
                else -> observeState(State.Error)
            }
            // Runs after every branch, Error included, so onFinish alone does not tell success
            // from failure.
            onFinish()
        }
    }

    /**
     * The OK button has no handler of its own; onDismiss runs from the dismiss listener, which
     * fires however the dialog closes.
     */
    fun displayAlert(message: PLYAlertMessage, onDismiss: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(message.message(requireContext()))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }

    /**
     * An empty hook that subclasses may override.
     */
    open fun hideProgress() {}

    open fun observeState(state: State) {
        // requireContext in displayAlert throws when the fragment is not attached, so the alert is
        // skipped if the coroutine resumes after detachment.
        if (state is State.Error && isAdded) {
            displayAlert(PLYAlertMessage.InAppError) {}
        }
    }
}
