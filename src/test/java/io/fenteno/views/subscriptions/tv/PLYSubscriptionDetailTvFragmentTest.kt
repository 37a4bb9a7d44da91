/*
 * Robolectric tests of the TV subscription detail screen at 960x540 dp, landscape television, with
 * native graphics. open() puts one legacy-plan subscription, or none, into PLYManager.storage and
 * PLYSubscriptionsController.data, builds PLYSubscriptionsActivity and settles it. Tests then read
 * the grid rows, the Fenteno log events and the latest alert. Where a test needs PAID or DEFERRED,
 * it sets the billing stub's static answer before open().
 */
package io.fenteno.views.subscriptions.tv

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import billing.StoreBilling
import billing.StoreProduct
import io.fenteno.R
import io.fenteno.ext.DistributionType
import io.fenteno.ext.DistributionType.NON_CONSUMABLE
import io.fenteno.ext.DistributionType.RENEWING_SUBSCRIPTION
import io.fenteno.managers.PLYManager
import io.fenteno.models.PLYImage
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYProduct
import io.fenteno.models.PLYSubscription
import io.fenteno.models.PLYSubscriptionData
import io.fenteno.views.px
import io.fenteno.views.subscriptions.PLYSubscriptionsController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.text.DateFormat
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class PLYSubscriptionDetailTvFragmentTest {
    private val renewal = Date(1_800_000_000_000)
    /**
     * Both ids are id and the title is id with its first letter uppercased. The price is "$" +
     * level + ".99", so plan("premium", 2) gives $2.99, and lite, with a null level, gives
     * $null.99. store = false leaves the plan without a StoreProduct.
     */
    private fun plan(id: String, level: Int?, isVisible: Boolean? = null, store: Boolean = true, type: DistributionType = RENEWING_SUBSCRIPTION) =
        PLYPlan(id, id, id.replaceFirstChar { it.uppercase() }, type, level, isVisible,
            if (store) StoreProduct("$$level.99") else null)
    private val legacy = plan("legacy", 1, isVisible = false)
    private val premium = plan("premium", 2)
    private val lite = plan("lite", null)
    private val family = plan("family", 1)
    /**
     * The tests expect rows only for legacy, premium, lite and family: vip is hidden, promo has no
     * store product and lifetime is NON_CONSUMABLE. Hidden legacy keeps its row only while it is
     * the subscribed plan.
     */
    private val plans = listOf(legacy, premium, lite, family, plan("vip", 3, isVisible = false),
        plan("promo", 2, store = false), plan("lifetime", 9, type = NON_CONSUMABLE))
    /**
     * A real 8x8 PNG on disk gives the product image a file URI that decodes to an image.
     */
    private val icon = File.createTempFile("icon", ".png").apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    private val product = PLYProduct("april_plus", plans, PLYImage(Uri.fromFile(icon).toString()))
    private lateinit var screen: ActivityController<PLYSubscriptionsActivity>
    private lateinit var activity: PLYSubscriptionsActivity

    /**
     * StoreBilling's answer is static and outlives the test, so each test ends by setting it back
     * to UNPAID.
     */
    @After
    fun unpaid() = StoreBilling.answerForTests(StoreBilling.Answer.UNPAID)

    private fun open(subscription: PLYSubscription? = PLYSubscription(nextRenewalAt = renewal)) {
        val data = subscription?.let { PLYSubscriptionData(it, legacy, product) }
        PLYManager.storage.subscriptions = listOfNotNull(data)
        PLYSubscriptionsController.data = data
        screen = Robolectric.buildActivity(PLYSubscriptionsActivity::class.java).setup()
        activity = screen.get()
        settle()
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun rows() = activity.findViewById<ViewGroup>(R.id.verticalGridView).let { grid -> (0 until grid.childCount).map { grid.getChildAt(it) } }
    private fun View.title() = findViewById<TextView>(R.id.optionTitle)
    private fun View.shown() = "${title().text}" + if (findViewById<View>(R.id.optionCheck).visibility == View.VISIBLE) " ✓" else ""
    /**
     * Every grid row but the last becomes its title, plus " ✓" when its check is visible, followed
     * by the text of the last row, the cancel row. It throws on an empty grid, so the empty case
     * uses rows() instead.
     */
    private fun screen() = rows().dropLast(1).map { it.shown() } + (rows().last() as TextView).text.toString()
    /**
     * The log keeps every entry of the test, including the SubscriptionDetailsViewed of each
     * open().
     */
    private fun events() = ShadowLog.getLogsForTag("Fenteno").map { it.msg.removePrefix("event ") }
    private fun alert() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
    /**
     * Gives spinner visibility, detail visibility and enabled state of a row. inProgress means
     * spinner shown, detail hidden and row disabled; back is the reverse, with the spinner GONE.
     */
    private fun View.progress() =
        listOf(findViewById<View>(R.id.progressBar).visibility, findViewById<View>(R.id.layoutOptionDetail).visibility, isEnabled)
    private val inProgress = listOf(View.VISIBLE, View.INVISIBLE, false)
    private val back = listOf(View.GONE, View.VISIBLE, true)

    @Test
    fun showsThePlanItsRenewalItsIconAndOneRowPerRenewingStorePlan() {
        open()
        // Polls for the icon: up to 50 rounds of a 100 ms real sleep and a settle, about 5 s at
        // most. If the icon never loads, the assertion below fails.
        for (i in 1..50) if (activity.findViewById<ImageView>(R.id.imageSubscription).drawable == null) { Thread.sleep(100); settle() }

        assertEquals("Legacy", text(R.id.subscriptionDescription))
        assertEquals("Renews on " + DateFormat.getDateInstance(DateFormat.LONG).format(renewal), text(R.id.subscriptionRenewDate))
        assertNotNull(activity.findViewById<ImageView>(R.id.imageSubscription).drawable)
        assertEquals(listOf("Legacy ✓", "Premium", "Lite", "Family", "Cancel subscription"), screen())
        assertEquals(listOf("SubscriptionDetailsViewed {product=april_plus}"), events())
    }

    @Test
    fun anUnpaidPurchaseBringsTheRowBackAndShowsTheFailure() {
        open()
        rows()[1].performClick()
        // There is no settle() here: an UNPAID answer must have restored the row by the time
        // performClick returns.
        assertEquals(back, rows()[1].progress())
        assertEquals("The purchase could not be completed.", alert())

        rows()[2].performClick()
        // drop(1) skips the SubscriptionDetailsViewed from open(). Premium's level 2 above
        // legacy's 1 makes an UPGRADE, and lite's null level makes a DOWNGRADE.
        assertEquals(listOf("SubscriptionPlanTapped {plan=premium, type=UPGRADE}", "SubscriptionPlanTapped {plan=lite, type=DOWNGRADE}"),
            events().drop(1))
    }

    @Test
    fun aPaidPurchaseShowsSuccessAndOnDismissMovesTheCheckToTheBoughtPlan() {
        StoreBilling.answerForTests(StoreBilling.Answer.PAID)
        open()
        rows()[1].performClick()
        // With PAID, the row is still busy right after the click; only settle() brings it back, so
        // the result arrives through the looper.
        assertEquals(inProgress, rows()[1].progress())
        settle()
        assertEquals(back, rows()[1].progress())

        assertEquals("Thank you! Your purchase is complete. Sign in to use it on your other devices.", alert())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        settle()
        assertEquals(listOf("Premium ✓", "Lite", "Family", "Cancel subscription"), screen())
        assertEquals(premium, PLYManager.storage.subscriptions.single().plan)
    }

    @Test
    fun aDeferredCrossgradeLogsTheReceiptAndShowsTheChangeDate() {
        StoreBilling.answerForTests(StoreBilling.Answer.DEFERRED)
        open()
        // Row 3 is family, at level 1 like legacy, so the change is a CROSSGRADE.
        rows()[3].performClick()

        assertEquals("Your plan change takes effect on " + DateFormat.getDateInstance(DateFormat.LONG).format(renewal) + ".", alert())
        assertEquals(listOf("SubscriptionPlanTapped {plan=family, type=CROSSGRADE}", "ReceiptValidated {plan=family, purchase_token=null}"),
            events().drop(1))
    }

    @Test
    fun theCancelRowLogsItsEventOpensTheCancelPageAndTakesFocusAwayUntilTheUserComesBack() {
        open()
        rows().last().performClick()

        assertEquals("SubscriptionCancelTapped {plan=legacy}", events().last())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PLYSubscriptionsActivity::class.java.name, next.component!!.className)
        // The default 0 is what a missing extra would give, so 1 proves the cancel page was
        // requested.
        assertEquals(1, next.getIntExtra(PLYSubscriptionsActivity.EXTRA_PAGE, 0))
        val root = activity.supportFragmentManager.fragments.single().requireView() as ViewGroup
        assertFalse(root.isFocusable)
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, root.descendantFocusability)

        // Walks the activity through leaving and coming back, the path a return from the cancel
        // page takes.
        screen.pause().stop().restart().start().resume()
        settle()
        assertTrue(root.isFocusable)
        assertTrue(rows().first().hasFocus())
    }

    @Test
    fun aFocusedRowTurnsWhiteWithBlackTextGrowsAndRisesAndRevertsWhenFocusLeaves() {
        open()
        val (first, second) = rows()
        second.requestFocus()
        settle()

        assertNotNull(second.background)
        assertEquals(Color.BLACK, second.title().currentTextColor)
        // The focused row is enlarged by 5 percent and raised, while the row that lost focus is
        // unscaled, flat and without a background.
        assertEquals(1.05f, second.scaleX, 0.001f)
        assertEquals(8.px, second.elevation, 0.001f)
        assertNull(first.background)
        assertEquals(Color.WHITE, first.title().currentTextColor)
        assertEquals(1f, first.scaleX, 0.001f)
        assertEquals(0f, first.elevation, 0.001f)
    }

    @Test
    fun renewalTextFollowsTheDatesAndNoDataLeavesTheScreenEmpty() {
        open(PLYSubscription(nextRenewalAt = renewal, cancelledAt = Date(1_700_000_000_000)))
        assertEquals("Cancelled, ends on " + DateFormat.getDateInstance(DateFormat.LONG).format(renewal), text(R.id.subscriptionRenewDate))

        open(PLYSubscription())
        assertEquals("", text(R.id.subscriptionRenewDate))

        // Clearing the log drops the two earlier opens' events, so the check below sees only what
        // open(null) logs.
        ShadowLog.clear()
        open(null)
        assertEquals("", text(R.id.subscriptionDescription))
        assertEquals(listOf<View>(), rows())
        assertEquals(listOf<String>(), events())
    }
}
