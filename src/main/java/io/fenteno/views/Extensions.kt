/*
 * Converts a whole number of density-independent units to pixels; with density 2, for example,
 * 8.px is 16f.
 */
package io.fenteno.views

import android.content.res.Resources

val Int.px: Float
    get() = this * Resources.getSystem().displayMetrics.density
