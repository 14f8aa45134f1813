package com.ss.android.application.social.sharefloatwindow

/** The share float window's sizes in pixels. */
val FLOAT_WINDOW_DIMENS: FloatWindowDimens = FloatWindowDimens.instance
