package com.ss.android.buzz.section.interactionbar.model

/** What the like handler reports: whether the like went through. */
typealias LikeResult = ActionStatus

/** What the comment handler reports. */
typealias CommentResult = ActionStatus

/** What the save handler reports: the step the bar takes next. */
typealias SaveResult = SaveResultHolder
