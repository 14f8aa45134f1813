package com.ss.android.videopreload.model

/** The media config's video preload settings ("preload_config"); the app reads none of its fields. */
class PreloadConfig
