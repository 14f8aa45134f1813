package com.ss.android.framework.statistic.params

/** Puts a param into the helper, in the top-level form that the immersive viewer's component imports. */
fun EventParamHelper.putParam(key: String, value: Any?): EventParamHelper = put(key, value)
