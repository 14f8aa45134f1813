package com.ss.android.application.article.share.refactor.strategy

/** Thrown when a strategy can't build what it shares. */
class ShareStrategyException(message: String) : Exception(message)
