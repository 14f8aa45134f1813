package com.ss.android.framework.statistic.params

import android.os.Bundle

/** Puts the page's event parameters into this bundle, for the page that it opens, and returns it. */
fun Bundle.putEventParams(helper: EventParamHelper?): Bundle = EventLogger.writeToBundle(this, helper)
