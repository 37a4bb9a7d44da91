package com.britevo.crimsonnative;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands native callbacks to the game: one message, a JSON object carrying the guid of the object
 * that raised it, the callback name and its data (JSON null when it has none).
 */
public class CallbacksBridge {
    public static final String UNITY_GAME_OBJECT_NAME = "CrimsonNativeCallbacks";
    public static final String UNITY_METHOD_NAME = "HandleBasicCallback";

    public static void handleBasicCallback(String guid, String callbackName, JSONObject json) {
        JSONObject message = new JSONObject();
        try {
            message.put("guid", guid);
            message.put("callback_name", callbackName);
            message.put("json", json == null ? JSONObject.NULL : json);
        } catch (JSONException e) {
            Log.e("CallbacksBridge", "handleBasicCallback: " + e.getMessage());
        }
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT_NAME, UNITY_METHOD_NAME, message.toString());
    }
}
