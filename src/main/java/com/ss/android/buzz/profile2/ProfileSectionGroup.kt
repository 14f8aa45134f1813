/*
 * Roots a section tree at a given view and does nothing on init or bind, adding only a
 * per-instance lookup cache from id to view.
 */
package com.ss.android.buzz.profile2

import android.view.View
import androidx.annotation.IdRes
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext

class ProfileSectionGroup constructor(view: View, sectionContext: SectionContext) :
    RootSectionGroup<SectionConfig>(sectionContext, view) {

    private var viewCache: HashMap<Int, View>? = null

    override fun onInitView() {
    }

    override fun onBindView() {
    }

    override fun findViewCached(@IdRes id: Int): View? {
        @Suppress("NAME_SHADOWING")
        val viewCache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        // Only found views are cached; an id with no view is searched again on every call.
        return viewCache[id] ?: containerView?.findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
