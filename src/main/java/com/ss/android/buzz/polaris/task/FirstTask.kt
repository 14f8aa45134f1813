/*
 * Lists the first-time tasks, each with a task id and a reading-task flag.
 */
package com.ss.android.buzz.polaris.task

enum class FirstTask constructor(val taskId: String, val isReadingTask: Boolean = true) {
    FIRST_FOLLOW("first_follow", true),
    FIRST_SHARE("first_share", true),
    FIRST_PUBLISH("first_publish");
}
