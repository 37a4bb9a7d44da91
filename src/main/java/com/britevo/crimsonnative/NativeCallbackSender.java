package com.britevo.crimsonnative;

import android.content.Context;

/**
 * Base of the classes that report to the game through CallbacksBridge under one guid.
 */
public class NativeCallbackSender {
    protected Context context;
    protected String guid;

    public NativeCallbackSender() {
    }

    public NativeCallbackSender(String guid) {
        this.guid = guid;
    }
}
