package com.ss.android.application.social.impl

/**
 * Thrown when a video can't be shared as a file and the share falls back to its image or text.
 */
class DowngradeShareImageException : Exception()
