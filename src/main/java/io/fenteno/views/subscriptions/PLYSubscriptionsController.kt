package io.fenteno.views.subscriptions

import io.fenteno.models.PLYSubscriptionData

object PLYSubscriptionsController {
    /** The subscription the detail screen shows; set before the screen opens. */
    var data: PLYSubscriptionData? = null
}
