/*
 * Reports whether at least 90 percent of a view is currently shown.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview

import android.view.View
import com.ss.android.buzz.feed.framework.getShowViewPercent

fun isMostlyVisible(view: View): Boolean = view.getShowViewPercent() >= 0.9
