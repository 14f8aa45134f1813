package com.ss.android.buzz.feed.action

/** Shows (isShow true) or folds away the media cover of a card. */
class CoverToggleEvent(val isShow: Boolean) : FeedAction()

/** Pauses what the media cover of a card plays, such as its animated images. */
class CoverPauseAction : FeedAction()

/** Resumes what CoverPauseAction paused. */
class CoverResumeAction : FeedAction()
