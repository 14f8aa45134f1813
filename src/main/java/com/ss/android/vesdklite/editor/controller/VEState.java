package com.ss.android.vesdklite.editor.controller;

/**
 * The states an editor thread moves through; ANY is the one before the first request.
 */
public enum VEState {
    ANY,
    PREPARED,
    STARTED,
    PAUSED,
    SEEKING,
    STOPPED
}
