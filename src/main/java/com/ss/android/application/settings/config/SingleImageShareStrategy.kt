package com.ss.android.application.settings.config

/**
 * How a single image is shared; the server sends it as an object.
 */
class SingleImageShareStrategy
