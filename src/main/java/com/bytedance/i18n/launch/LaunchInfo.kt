package com.bytedance.i18n.launch

/**
 * What is known about the current launch once the application starts: when it began and whether
 * the process was started by it.
 */
class LaunchInfo(val startTime: Long, val isColdLaunch: Boolean)
