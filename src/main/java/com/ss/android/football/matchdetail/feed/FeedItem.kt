/*
 * Sealed base of feed entries, letting a when over its subclasses be exhaustive.
 */
package com.ss.android.football.matchdetail.feed

sealed class FeedItem
