package com.ss.android.buzz.settings.comment

/**
 * Fast comments of business feeds; the server sends them as an object.
 */
class SpicyFastCommentConfig
