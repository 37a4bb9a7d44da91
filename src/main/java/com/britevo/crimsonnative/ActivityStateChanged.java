/*
 * Four constants for the start and end of a pause and of a stop.
 */
package com.britevo.crimsonnative;

public enum ActivityStateChanged {
    OnPauseStarted,
    OnPauseEnded,
    OnStopStarted,
    OnStopEnded
}
