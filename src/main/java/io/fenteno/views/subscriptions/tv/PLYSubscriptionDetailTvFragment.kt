/*
 * Shows a TV detail screen for the user's current subscription: the plan name, a renewal or
 * cancellation date line and the product icon, above a vertical grid of the product's renewing
 * plans that ends with a cancel button. Subscription data comes from
 * PLYSubscriptionsController.data in onViewCreated and is shared by the fragment and the adapter,
 * and onResume rebuilds the plan list. Clicking a plan logs an event, shows a spinner on that row
 * and starts purchase. observeState then reacts to the purchase states, and after a purchase
 * updateSubscription reloads the user's subscriptions and swaps in the one for the purchased plan.
 * The cancel row blocks focus and opens PLYSubscriptionsActivity.
 */
package io.fenteno.views.subscriptions.tv

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import io.fenteno.R
import io.fenteno.common.isTV
import io.fenteno.common.plyString
import io.fenteno.ext.DistributionType
import io.fenteno.ext.PLYAlertMessage
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.Fenteno
import io.fenteno.ext.State
import io.fenteno.managers.PLYEventManager
import io.fenteno.managers.PLYManager
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYSubscriptionData
import io.fenteno.views.PLYPurchaseFragment
import io.fenteno.views.px
import io.fenteno.views.subscriptions.PLYSubscriptionsController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PLYSubscriptionDetailTvFragment : PLYPurchaseFragment() {

    /**
     * Resolved through requireView, so first access must come after the view exists; onViewCreated
     * is the first user.
     */
    private val recyclerView by lazy {
        requireView().findViewById<VerticalGridView>(R.id.verticalGridView)
    }
    /**
     * The Pair passed to callbackClick carries the clicked row's view, so onPlanClicked can toggle
     * that row's progress bar.
     */
    private val adapter by lazy {
        DetailAdapter(
            callbackCancel = {
                onCancel()
            },
            callbackClick = { pair ->
                onPlanClicked(pair.first, pair.second)
            }
        )
    }
    /**
     * Stays uninitialized when onViewCreated returns early; onResume checks for that, but the
     * other readers here do not.
     */
    lateinit var data: PLYSubscriptionData
    /**
     * Kept so that updateSubscription can pick the subscription for this plan out of the refreshed
     * list.
     */
    private var planToPurchase: PLYPlan? = null
    /**
     * The plan row whose spinner and enabled state displayPurchaseProgress and hideProgress
     * toggle; it is cleared in onDetach.
     */
    var currentView: View? = null

    internal fun onPlanClicked(plan: PLYPlan, view: View) {
        // Levels are compared with null treated as 0, e.g. current level 2 and tapped level 3
        // gives UPGRADE, and tapped null against current 0 gives CROSSGRADE.
        val event = if ((plan.level ?: 0) > (data.plan.level ?: 0)) {
            "UPGRADE"
        } else if ((plan.level ?: 0) < (data.plan.level ?: 0)) {
            "DOWNGRADE"
        } else {
            "CROSSGRADE"
        }
        PLYEventManager.newEvent(PLYEvent.SubscriptionPlanTapped(plan.vendorId, event))

        // Must be set before displayPurchaseProgress, which reads currentView to find the row's
        // spinner.
        currentView = view
        planToPurchase = plan
        displayPurchaseProgress()
        this.purchase(plan) { hideProgress() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ply_fragment_tv_subscription_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without controller data, it returns before super.onViewCreated, so no listeners, text or
        // adapter are set up.
        data = PLYSubscriptionsController.data ?: return
        super.onViewCreated(view, savedInstanceState)

        // Consumes every touch on the root view.
        view.setOnTouchListener { v, event -> true }

        onSubscriptionSelected(data)

        view.requestFocus()

        // The adapter's lateinit data must be set before it is attached, because onBindViewHolder
        // reads it; the plan list itself is filled in onResume.
        adapter.data = data
        recyclerView.adapter = adapter

        PLYEventManager.newEvent(
            PLYEvent.SubscriptionDetailsViewed(
                data.product.vendorId
            )
        )
    }

    private fun onSubscriptionSelected(data: PLYSubscriptionData) {
        view?.findViewById<TextView>(R.id.subscriptionDescription)?.apply {
            text = data.plan.name
        }

        val subscription = data.data
        // Formatted once and used by whichever branch below applies.
        val dateText = subscription.getFormattedRenewalDate(requireContext())

        view?.findViewById<TextView>(R.id.subscriptionRenewDate)?.apply {
            // cancelledAt takes priority over nextRenewalAt, and with neither set the line is
            // empty.
            text =  if (data.data.cancelledAt != null) {
                        requireContext().plyString(R.string.ply_subscription_cancel_pattern)
                            .format(dateText)
                    } else if (data.data.nextRenewalAt != null) {
                        requireContext().plyString(R.string.ply_subscription_renew_pattern)
                            .format(dateText)
                    } else ""
        }

        view?.findViewById<ImageView>(R.id.imageSubscription)?.let { view ->
            val imageLoader = PLYManager.coilImageLoader
            val request = ImageRequest.Builder(view.context)
                .data(data.product.icon?.url)
                .target(view)
                .build()
            imageLoader.enqueue(request)
        }
    }

    internal fun onCancel() {
        // On TV, while attached, removes focus from the root and blocks its children so the list
        // cannot be navigated; onResume makes the root focusable again.
        if (isAdded && requireContext().isTV()) {
            view?.isFocusable = false
            view?.isFocusableInTouchMode = false
            (view as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        PLYEventManager.newEvent(PLYEvent.SubscriptionCancelTapped(data.plan.vendorId))
        startActivity(
            PLYSubscriptionsActivity.newIntent(
                requireContext(),
                1
            )
        )
    }

    /**
     * INVISIBLE keeps the option details' space so the row keeps its size, and disabling the row
     * makes its click listener ignore further clicks.
     */
    private fun displayPurchaseProgress() {
        currentView?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
        currentView?.findViewById<View>(R.id.layoutOptionDetail)?.visibility = View.INVISIBLE
        currentView?.isEnabled = false
    }

    override fun hideProgress() {
        currentView?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        currentView?.findViewById<View>(R.id.layoutOptionDetail)?.visibility = View.VISIBLE
        currentView?.isEnabled = true
    }

    override fun observeState(state: State) {
        // Every state first resets the row; ValidatePurchase then shows the spinner again.
        hideProgress()

        if (state is State.ValidatePurchase) {
            displayPurchaseProgress()
            return
        }

        if (state is State.PurchaseComplete) {
            if (!isAdded) return

            // Picks the success message by whether a vendor user id is stored.
            displayAlert(
                if (PLYManager.storage.vendorUserId != null)
                    PLYAlertMessage.InAppSuccess
                else
                    PLYAlertMessage.InAppSuccessUnauthentified
            ) {
                updateSubscription()
            }

            return
        }

        if (state is State.PurchaseDeferred) {
            // Logs the receipt event with no second value, and dates the alert from the
            // subscription data held before any refresh.
            PLYEventManager.newEvent(PLYEvent.ReceiptValidated(state.planVendorId, null))
            val subscription = data.data
            val dateText = subscription.getFormattedRenewalDate(requireContext())

            displayAlert(PLYAlertMessage.InAppOptionChangedSuccess(dateText)) {
                // Checked inside the callback here, whereas the PurchaseComplete branch checks
                // isAdded before showing its alert.
                if (isAdded) {
                    updateSubscription()
                }
            }
            return
        }

        // Any other state goes to the base fragment's handling.
        super.observeState(state)
    }

    /**
     * Runs in lifecycleScope; if no refreshed subscription has the purchased plan's id, data and
     * the list stay as they were.
     */
    private fun updateSubscription() = lifecycleScope.launch {
        val subscriptions = Fenteno.userSubscriptions()
        subscriptions.firstOrNull { it.plan.id == planToPurchase?.id }?.let { subscription ->
            data = subscription
            adapter.data = data
            displayOptions()
        }
    }

    private fun displayOptions() {
        // Keeps renewing plans that have a store product, then drops hidden plans unless the plan
        // is the current one; isVisible null counts as visible. For example, a hidden plan whose
        // id equals data.plan.id is still listed.
        adapter.list.clear()
        adapter.list.addAll(data.product.plans.filter { plan ->
            plan.type == DistributionType.RENEWING_SUBSCRIPTION && plan.storeProduct != null
        }.filter {
            (it.isVisible ?: true) || it.id == data.plan.id
        })
        // The whole list was replaced, so every row is rebound.
        adapter.notifyDataSetChanged()
        lifecycleScope.launch {
            // Waits 250 ms so the grid can lay out the new rows, then focuses its first attached
            // child.
            delay(250)
            recyclerView.layoutManager?.getChildAt(0)?.requestFocus()
        }
    }

    override fun onDetach() {
        // Drops the row reference so no view is held after detach.
        currentView = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()

        // Focus taken away by onCancel comes back, and the list is rebuilt, on every resume,
        // including on return from the screen that onCancel opened. Without subscription data
        // (see onViewCreated) there is no list.
        view?.isFocusable = true
        (view as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        if (::data.isInitialized) displayOptions()
    }

    class HolderDetailItem(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        fun bind(data: PLYSubscriptionData, plan: PLYPlan) {
            // Rows must be focusable for D-pad navigation and for the focus styling set in
            // onBindViewHolder.
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = true
            itemView.findViewById<TextView>(R.id.optionTitle).text = plan.name
            itemView.findViewById<TextView>(R.id.optionPrice).text = plan.localizedFullPrice()
            // The check mark appears only on the plan whose id matches the current subscription's
            // plan.
            itemView.findViewById<View>(R.id.optionCheck).visibility =
                if (data.plan.id == plan.id) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    class ButtonItem(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        fun bind() {
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = true
        }
    }

    class DetailAdapter(
        val list: MutableList<PLYPlan> = mutableListOf(),
        private val callbackCancel: () -> Unit,
        private val callbackClick: (Pair<PLYPlan, View>) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Must be assigned before the first bind, because each HolderDetailItem.bind call reads
         * it.
         */
        lateinit var data: PLYSubscriptionData

        // The row after the last plan is the cancel button
        override fun getItemViewType(position: Int): Int {
            // With three plans, positions 0 to 2 are plans (type 0) and position 3 is the cancel
            // button (type 1).
            return if (position == list.size) {
                1
            } else {
                0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.ply_item_subscription_button_cancel_tv,
                    parent,
                    false
                )
                ButtonItem(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.ply_item_subscription_option_tv,
                    parent,
                    false
                )
                HolderDetailItem(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HolderDetailItem) {
                val item = list[position]
                holder.bind(data, item)
                // Clicks are ignored while displayPurchaseProgress has disabled the row.
                holder.itemView.setOnClickListener {
                    if (holder.itemView.isEnabled) {
                        callbackClick(Pair(item, holder.itemView))
                    }
                }

                // A focused row gets a white background, black text, a 5 percent scale-up and 8 px
                // elevation; losing focus restores white text and the defaults.
                holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        holder.itemView.setBackgroundResource(R.drawable.ply_background_white_selectable_tv)
                        holder.itemView.findViewById<TextView>(R.id.optionTitle)
                            .setTextColor(Color.BLACK)
                        holder.itemView.findViewById<TextView>(R.id.optionPrice)
                            .setTextColor(Color.BLACK)
                        holder.itemView.animate().scaleX(1.05f).scaleY(1.05f).start()
                        holder.itemView.setElevation(8.px)
                    } else {
                        holder.itemView.background = null
                        holder.itemView.findViewById<TextView>(R.id.optionTitle)
                            .setTextColor(ResourcesCompat.getColor(holder.itemView.context.resources, R.color.ply_white_tv, null))
                        holder.itemView.findViewById<TextView>(R.id.optionPrice)
                            .setTextColor(ResourcesCompat.getColor(holder.itemView.context.resources, R.color.ply_white_tv, null))
                        holder.itemView.animate().scaleX(1f).scaleY(1f).start()
                        holder.itemView.setElevation(0f)
                    }
                }
                // The first plan row takes focus whenever it is bound, including rebinds after
                // notifyDataSetChanged.
                if (position == 0) {
                    holder.itemView.requestFocus()
                }
            } else if (holder is ButtonItem) {
                holder.bind()
                holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        holder.itemView.animate().scaleX(1.05f).scaleY(1.05f).start()
                    } else {
                        holder.itemView.animate().scaleX(1f).scaleY(1f).start()
                    }
                }
                holder.itemView.setOnClickListener {
                    // The button gives up focus before cancelling; ButtonItem.bind makes it
                    // focusable again on the next bind.
                    holder.itemView.isFocusable = false
                    holder.itemView.isFocusableInTouchMode = false
                    callbackCancel()
                }
            }
        }

        override fun getItemCount(): Int {
            // One extra row for the cancel button, so an empty plan list still shows it.
            return list.size + 1
        }

    }

}
