/*
 * Removes leftover queued event packs and their two counters from the app's default
 * SharedPreferences for three key sets: the names MicroNative defines and two versioned V2 and V3
 * sets. cleanAllDeprecatedPrefs opens one editor and passes it through each cleanDeprecatedPrefs
 * call, so the removals add up and are written by the single commit at the end.
 */
package com.britevo.microsupport;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.unity3d.player.UnityPlayer;

public class DeprecatedPrefsCleaner {

    final String CACHED_PACK_ID_V2 = "CACHED_PACK_ID_V2";
    final String TO_SEND_PACK_ID_V2 = "TO_SEND_PACK_ID_V2";
    final String PACK_CONTENTS_PREFIX_V2 = "MA_MICROANALYTICS_PACK_V2_";

    final String CACHED_PACK_ID_V3 = "CACHED_PACK_ID_V3";
    final String TO_SEND_PACK_ID_V3 = "TO_SEND_PACK_ID_V3";
    final String PACK_CONTENTS_PREFIX_V3 = "MA_MICROANALYTICS_PACK_V3_";

    public void cleanAllDeprecatedPrefs()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(UnityPlayer.currentActivity.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        cleanDeprecatedPrefs(prefs,
                editor,
                MicroNative.CACHED_PACK_ID_KEY,
                MicroNative.TO_SEND_PACK_ID_KEY,
                MicroNative.PACK_CONTENTS_PREFIX
        );

        cleanDeprecatedPrefs(prefs,
                editor,
                CACHED_PACK_ID_V2,
                TO_SEND_PACK_ID_V2,
                PACK_CONTENTS_PREFIX_V2
        );

        cleanDeprecatedPrefs(prefs,
                editor,
                CACHED_PACK_ID_V3,
                TO_SEND_PACK_ID_V3,
                PACK_CONTENTS_PREFIX_V3
        );

        // Nothing is written before this commit, so the contains checks in every call still see
        // the unchanged stored values.
        editor.commit();
    }

    private void cleanDeprecatedPrefs(SharedPreferences prefs, SharedPreferences.Editor editor, String cachedId, String toSendId, String prefix) {
        // Counters are removed only when both exist. Packs from the to-send id up to the cached
        // id, inclusive, are removed. For example, to-send 3 and cached 5 removes prefix+"3",
        // prefix+"4" and prefix+"5", then both counters. If to-send is already past cached, no
        // pack is touched but both counters are still removed.
        if (prefs.contains(cachedId) && prefs.contains(toSendId)) {
            int maxId = prefs.getInt(cachedId, 0);
            int currId = prefs.getInt(toSendId, 0);

            while (currId <= maxId)
            {
                String key = prefix + String.valueOf(currId);
                if (prefs.contains(key))
                {
                    editor.remove(key);
                }
                ++currId;
            }

            editor.remove(cachedId);
            editor.remove(toSendId);
        }
    }
}
