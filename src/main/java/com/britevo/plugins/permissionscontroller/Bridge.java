/*
 * Shares plain text through Android's app chooser by building a SEND intent, adding subject, text
 * and title extras only when each is non-empty, and starting it from the given context.
 */
package com.britevo.plugins.permissionscontroller;

import android.content.Context;
import android.content.Intent;

/*
 * Simple bridge to kick off android's SEND intent
 */
public class Bridge {

  public static void Share(Context ctx, String title, String text, String activityTitle) {
    Intent intent = new Intent();

    // Each argument must be non-null because length() is called on it; an empty string just leaves
    // that extra out.
    if (title.length() > 0) {
      intent.putExtra(Intent.EXTRA_SUBJECT, title);
    }
    if (text.length() > 0) {
      intent.putExtra(Intent.EXTRA_TEXT, text);
    }
    if (activityTitle.length() > 0) {
      intent.putExtra(Intent.EXTRA_TITLE, activityTitle);
    }

    intent.setAction(Intent.ACTION_SEND);
    intent.setType("text/plain");

    ctx.startActivity(Intent.createChooser(intent, "Share"));
  }
}
