/*
 * Writes each event's toString to the debug log under TAG.
 */
package io.fenteno.managers

import android.util.Log
import io.fenteno.ext.PLYEvent

object PLYEventManager {
    const val TAG = "Fenteno"

    fun newEvent(event: PLYEvent) {
        Log.d(TAG, "event $event")
    }
}
