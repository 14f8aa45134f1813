package com.ss.android.application.article.share.refactor.content

/** What a share carries before a transformer makes it ready for the platform. */
abstract class ShareBaseContent
