/*
 * Context helpers: one tells a television from other devices by the UI mode type, and one looks up
 * a string resource by id.
 */
package io.fenteno.common

import android.content.Context
import android.content.res.Configuration

fun Context.isTV(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION

fun Context.plyString(id: Int): String = getString(id)
