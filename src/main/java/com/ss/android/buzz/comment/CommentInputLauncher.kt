package com.ss.android.buzz.comment

/**
 * The comment bars' name for the comment module's service: the bars ask it under the same service
 * number as [CommentConfig] and open the comment input through its launchInput.
 */
typealias CommentInputLauncher = CommentConfig
