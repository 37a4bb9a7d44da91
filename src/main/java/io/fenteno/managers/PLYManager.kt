package io.fenteno.managers

import android.content.Context
import coil.ImageLoader
import io.fenteno.models.PLYSubscriptionData

object PLYManager {
    /** The application's context; the subscription screen sets it when it starts. */
    lateinit var context: Context

    val coilImageLoader: ImageLoader by lazy { ImageLoader(context) }

    val storage = PLYStorage()
}

class PLYStorage {
    var vendorUserId: String? = null

    /** The user's subscriptions; a completed purchase puts the bought plan here. */
    var subscriptions: List<PLYSubscriptionData> = emptyList()
}
