package com.ss.android.buzz.share.config

/**
 * How shared videos are downloaded; the server sends it as an object.
 */
class ShareVideoDownloadConfig
