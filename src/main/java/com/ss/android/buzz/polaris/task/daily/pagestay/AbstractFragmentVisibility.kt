/*
 * Base for fragment visibility observers that carries the page read-task position each one reports
 * for.
 */
package com.ss.android.buzz.polaris.task.daily.pagestay

import com.ss.android.buzz.polaris.PageReadTaskPosition
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityObserver

public abstract class AbstractFragmentVisibility(public val fragmentPosition: PageReadTaskPosition) : FragmentVisibilityObserver {
}
