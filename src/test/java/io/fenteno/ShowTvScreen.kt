/*
 * Builds the TV subscriptions activity under Robolectric with native graphics on a 960x540 dp
 * landscape television and dumps what it shows. It asserts nothing, so it fails only if a step
 * throws. One subscription on the monthly plan goes into PLYManager.storage and
 * PLYSubscriptionsController.data before the activity is built. After a simulated second, the
 * visible text is printed and the decor view is written out as a PNG.
 */
package io.fenteno

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import billing.StoreProduct
import io.fenteno.ext.DistributionType.RENEWING_SUBSCRIPTION
import io.fenteno.managers.PLYManager
import io.fenteno.models.PLYPlan
import io.fenteno.models.PLYProduct
import io.fenteno.models.PLYSubscription
import io.fenteno.models.PLYSubscriptionData
import io.fenteno.views.subscriptions.PLYSubscriptionsController
import io.fenteno.views.subscriptions.tv.PLYSubscriptionsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.Date

/**
 * The README's TV-screen command: sets the subscription the screen shows, as the app does before
 * opening it, starts PLYSubscriptionsActivity, prints what it shows and saves it as
 * target/tv-screen.png. Run it with
 * mvn -q test -Dtest=ShowTvScreen -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ShowTvScreen {

    @Test
    fun show() {
        val plans = listOf(
            PLYPlan("monthly", "april_plus_monthly", "April+ monthly", RENEWING_SUBSCRIPTION, 1, storeProduct = StoreProduct("$4.99 / month")),
            PLYPlan("yearly", "april_plus_yearly", "April+ yearly", RENEWING_SUBSCRIPTION, 2, storeProduct = StoreProduct("$39.99 / year")),
            PLYPlan("family", "april_family_yearly", "April Family yearly", RENEWING_SUBSCRIPTION, 3, storeProduct = StoreProduct("$59.99 / year"))
        )
        val subscription = PLYSubscriptionData(PLYSubscription(nextRenewalAt = Date(1_800_000_000_000)), plans[0], PLYProduct("april_plus", plans))
        PLYManager.storage.subscriptions = listOf(subscription)
        PLYSubscriptionsController.data = subscription

        val activity = Robolectric.buildActivity(PLYSubscriptionsActivity::class.java).setup().get()
        // Runs every main-looper task due within one second of simulated time, so work the
        // activity posted during setup has run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val screen = activity.window.decorView
        // Depth-first walk in child order. Only each view's own visibility is checked, so a
        // visible TextView inside a hidden parent is still printed.
        fun print(view: View) {
            if (view is TextView && view.visibility == View.VISIBLE) println(view.text)
            if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
        }
        print(screen)
        val png = File("target/tv-screen.png")
        // createBitmap throws on a zero width or height, so this needs the window measured and
        // laid out by setup().
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // PNG is lossless, so the quality 100 is ignored; use closes the file even if compress
        // throws.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.absolutePath}")
    }
}
