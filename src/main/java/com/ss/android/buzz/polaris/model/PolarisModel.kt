package com.ss.android.buzz.polaris.model

/**
 * The read task's config as PolarisTaskState keeps it.
 */
class PolarisModel
