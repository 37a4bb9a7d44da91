/*
 * Offers text to other apps through Android's chooser: a plain-text SEND intent gets text, subject
 * and dialog-title extras, each only when non-empty, then starts from the given context.
 */
package com.britevo.plugins.share;

import android.content.Context;
import android.content.Intent;

/*
 * Simple bridge to kick off android's SEND intent from the Share plugin
 */
public class Bridge {

  public static void shareTextOnly(Context ctx, String text, String title, String dialogTitle) {
    Intent intent = new Intent();

    // No argument may be null, since length() is called on each; an empty one leaves its extra
    // unset.
    if (text.length() > 0) {
      intent.putExtra(Intent.EXTRA_TEXT, text);
    }
    if (title.length() > 0) {
      intent.putExtra(Intent.EXTRA_SUBJECT, title);
    }
    if (dialogTitle.length() > 0) {
      intent.putExtra(Intent.EXTRA_TITLE, dialogTitle);
    }

    intent.setAction(Intent.ACTION_SEND);
    intent.setType("text/plain");

    ctx.startActivity(Intent.createChooser(intent, "Share"));
  }
}
