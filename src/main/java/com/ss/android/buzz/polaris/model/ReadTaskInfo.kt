package com.ss.android.buzz.polaris.model

/**
 * Gson model of one entry of the daily read tasks that the local settings keep.
 */
class ReadTaskInfo
