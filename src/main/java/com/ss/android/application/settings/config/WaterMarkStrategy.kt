package com.ss.android.application.settings.config

/**
 * How shared images are watermarked; the server sends it as an object.
 */
class WaterMarkStrategy
