/*
 * Copies queued analytics packs from the default shared preferences into the
 * "MICRO_ANALYTICS_NATIVE" preferences file, renumbering them from 1. The public method does
 * nothing unless the default store holds "CACHED_PACK_ID". It also needs
 * UnityPlayer.currentActivity to be set, because both stores are reached through that activity's
 * application context.
 */
package com.britevo.microsupport;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.unity3d.player.UnityPlayer;

public class MicroNativeUpdater {

    public void copyPrefsToNewFile() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(UnityPlayer.currentActivity.getApplicationContext());
        if (!sharedPreferences.contains("CACHED_PACK_ID")) {
            return;
        }
        copyPrefsToNewFile(sharedPreferences, UnityPlayer.currentActivity.getApplicationContext().getSharedPreferences("MICRO_ANALYTICS_NATIVE", Context.MODE_PRIVATE).edit());
    }

    private void copyPrefsToNewFile(SharedPreferences sharedPreferences, SharedPreferences.Editor editor) {
        int startNewPrefsId = 0;
        int firstSavedPackId = sharedPreferences.getInt("TOSEND_PACK_ID", 0);
        int lastSavedPackId = sharedPreferences.getInt("CACHED_PACK_ID", 0);
        // Old keys run from TOSEND_PACK_ID to CACHED_PACK_ID inclusive, and missing or empty
        // entries are skipped so the rest are packed densely. For example, ids 3 to 6 with pack 4
        // empty are written as new ids 1, 2 and 3, taken from old ids 3, 5 and 6.
        for (int i = firstSavedPackId; i <= lastSavedPackId; i++) {
            String key = "MA_MICROANALYTICS_PACK_" + i;
            if (!sharedPreferences.contains(key)) {
                continue;
            }
            String content = sharedPreferences.getString(key, "");
            if (content.isEmpty()) {
                continue;
            }
            startNewPrefsId++;
            String newKey = "MA_MICROANALYTICS_PACK_" + startNewPrefsId;
            editor.putString(newKey, content);
        }
        // CACHED_PACK_ID ends as the number of packs copied and TOSEND_PACK_ID as 1, so the new
        // range is 1 to count. With nothing copied that range is 1 to 0, which an inclusive loop
        // like the one above reads as empty.
        editor.putInt("CACHED_PACK_ID", startNewPrefsId);
        editor.putInt("TOSEND_PACK_ID", 1);
        // commit writes synchronously and blocks until the new file is saved.
        editor.commit();
    }
}
