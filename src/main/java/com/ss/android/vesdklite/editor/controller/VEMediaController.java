package com.ss.android.vesdklite.editor.controller;

/**
 * Drives the lite editor's media threads; DecodeMode tells them whether they decode for preview,
 * for a single image or for compiling.
 */
public class VEMediaController {
    public enum DecodeMode {
        VE_DECODE_PLAY,
        VE_DECODE_GETIMAGE,
        VE_DECODE_COMPILE
    }
}
