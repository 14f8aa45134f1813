package com.ss.android.application.article.feed.view

/** A feed's list on screen, as the main screen keeps hold of the current one. */
interface FeedView
