/*
 * Holds one short link and its long link for the retry store.
 */
package com.ss.android.application.article.share.refactor.strategy.ack

class ShortUrlPair(var shortUrl: String, var longUrl: String)
