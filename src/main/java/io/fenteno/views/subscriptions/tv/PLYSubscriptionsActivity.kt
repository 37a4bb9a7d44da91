/*
 * Opens the TV subscription detail fragment full-screen. It sets PLYManager.context first, so that
 * anything later reading the lazy image loader has a context to build it with. newIntent is how
 * callers start this screen.
 */
package io.fenteno.views.subscriptions.tv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.fenteno.managers.PLYManager

/**
 * Hosts the TV subscription detail screen for PLYSubscriptionsController.data.
 */
class PLYSubscriptionsActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PLYManager.context = applicationContext
        // On recreation the fragment manager restores the fragment it already holds; replacing it
        // here would swap that restored fragment for a fresh one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PLYSubscriptionDetailTvFragment())
                .commit()
        }
    }

    companion object {
        const val EXTRA_PAGE = "page"

        /**
         * Builds the launching intent and stores page under EXTRA_PAGE.
         */
        fun newIntent(context: Context, page: Int): Intent =
            Intent(context, PLYSubscriptionsActivity::class.java).putExtra(EXTRA_PAGE, page)
    }
}
