package com.ss.android.framework.statistic.event

import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Writes the helper's event params into this bundle, for the page that a link opens.
 */
fun Bundle.buildParams(helper: EventParamHelper): Bundle = helper.toBundle(this)
