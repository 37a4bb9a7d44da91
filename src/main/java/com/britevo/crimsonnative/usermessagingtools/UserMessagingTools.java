package com.britevo.crimsonnative.usermessagingtools;

/**
 * Held by CrimsonUnityPlayerActivity; this version of the app calls nothing on it.
 */
public class UserMessagingTools {
}
