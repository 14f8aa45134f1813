package com.ss.android.application.article.share.refactor.strategy

/** Shares nothing and tells no one. */
class EmptyShareStrategy : IShareStrategy {
    override suspend fun execute() {
    }
}
