package com.ss.android.application.social.impl

/**
 * The server gave no url of the watermarked gif.
 */
class WaterMarkGifUrlNotFoundException : Exception()
