package com.bytedance.i18n.applog.page

/**
 * Marks a screen that the app log records as a page of its own.
 */
interface AppLogPage
