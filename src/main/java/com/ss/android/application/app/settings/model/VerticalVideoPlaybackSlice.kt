package com.ss.android.application.app.settings.model

/**
 * Gson model for the push frontier setting; nothing reads a field of it yet.
 */
class VerticalVideoPlaybackSlice
