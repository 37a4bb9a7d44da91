package io.fenteno.models

import android.content.Context
import java.text.DateFormat
import java.util.Date

data class PLYSubscription(
    val nextRenewalAt: Date? = null,
    val cancelledAt: Date? = null
) {
    /**
     * The day the current period ends: the renewal date, or the cancellation date without one;
     * empty with neither.
     */
    fun getFormattedRenewalDate(context: Context): String =
        (nextRenewalAt ?: cancelledAt)?.let { DateFormat.getDateInstance(DateFormat.LONG).format(it) } ?: ""
}
