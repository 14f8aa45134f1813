package com.ss.android.buzz

/**
 * An item of the feed that can be shown, shared and acted on; [ArticleModel] is the one the app
 * builds.
 */
interface BuzzItem
