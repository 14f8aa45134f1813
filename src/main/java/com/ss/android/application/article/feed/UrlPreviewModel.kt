package com.ss.android.application.article.feed

/**
 * The preview of a link in an article's text, as the article's JSON gives it.
 */
class UrlPreviewModel
