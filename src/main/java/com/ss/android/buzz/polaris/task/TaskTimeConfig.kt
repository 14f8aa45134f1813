package com.ss.android.buzz.polaris.task

/**
 * Told about a task's timing; TaskInfo carries it as its callback.
 */
interface TaskTimeConfig
