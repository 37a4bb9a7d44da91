/*
 * Alert texts backed by string resources. message looks up the resource and fills its placeholders
 * with the arguments the case carries, so InAppOptionChangedSuccess puts its date into the text
 * and the other three cases pass no arguments.
 */
package io.fenteno.ext

import android.content.Context
import io.fenteno.R
import io.fenteno.common.plyString

sealed class PLYAlertMessage(private val messageId: Int, private vararg val args: String) {
    object InAppSuccess : PLYAlertMessage(R.string.ply_alert_in_app_success)
    object InAppSuccessUnauthentified : PLYAlertMessage(R.string.ply_alert_in_app_success_unauthentified)
    class InAppOptionChangedSuccess(date: String) : PLYAlertMessage(R.string.ply_alert_in_app_option_changed_success, date)
    object InAppError : PLYAlertMessage(R.string.ply_alert_in_app_error)

    fun message(context: Context): String = context.plyString(messageId).format(*args)
}
