package com.ss.android.application.article.share.refactor.content

/** What a transformer makes: content ready to hand to the platform. */
abstract class ShareItemContent
