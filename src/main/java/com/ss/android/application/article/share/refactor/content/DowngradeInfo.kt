package com.ss.android.application.article.share.refactor.content

/** The text that a share falls back to when its media can't be shared. */
abstract class DowngradeInfo : ShareBaseContent()
