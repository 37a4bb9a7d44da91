package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Reads what reached the game: the messages the Unity stand-in logged, after the main looper ran. */
public final class UnityMessages {
    private UnityMessages() {
    }

    /** Each message as "gameObject.method: message". */
    public static List<String> received() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg.substring("UnitySendMessage ".length()));
        }
        return messages;
    }
}
