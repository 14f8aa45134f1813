package com.ss.android.buzz

/**
 * The local database record that an article model was read from.
 */
class ArticleDbSource
