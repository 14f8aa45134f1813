package com.ss.android.article.ugc.draft

/**
 * Thrown when a new draft is saved while the draft box already holds its limit.
 */
class DraftBoxIsMaxException : Exception("draft box is full")
