package com.ss.android.framework.statistic.params

import android.os.Bundle

/** Puts the page's event parameters into the bundle and returns it, for the page a link opens. */
fun fillBundle(bundle: Bundle?, helper: EventParamHelper?): Bundle = EventLogger.writeToBundle(bundle, helper)

/** The same, under the name the comment dialog's search links use. */
fun putEventParamHelper(bundle: Bundle?, helper: EventParamHelper?): Bundle = EventLogger.writeToBundle(bundle, helper)
