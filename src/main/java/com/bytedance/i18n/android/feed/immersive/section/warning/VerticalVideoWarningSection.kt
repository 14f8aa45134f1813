/*
 * Shows a warning banner on a vertical video card only when the card carries non-empty tip text.
 * The binder fills isCanShowSet, canShowLogic reads it to decide whether the section appears,
 * createView inflates the banner and stores it in warningView, and onBindView writes the text into
 * it. After onInitView registers them, two immersive-flag action callbacks switch the banner's
 * visibility. Those callbacks and onBindView all touch the lateinit warningView, so they rely on
 * createView having run first.
 */
package com.bytedance.i18n.android.feed.immersive.section.warning

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.ReusedViewInflater
import com.ss.android.buzz.immersive.Layer.components.VideoWarningView
import com.ss.android.buzz.immersive.section.ImmersiveFlagOffAction
import com.ss.android.buzz.immersive.section.ImmersiveFlagOnAction
import world.social.group.video.share.R

class VerticalVideoWarningSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    val isCanShowSet: DataFetcher<String> = fetcherFor()

    override fun canShowLogic(): Boolean {
        // Null and empty text both give false, so a card without tip text hides the section; for
        // example "" fails isNotEmpty, and null makes the safe call yield null, which is not equal
        // to true.
        return isCanShowSet.fetchOrNull()?.isNotEmpty() == true
    }

    override fun onInitView() {
        actionDispatcher.registerActionCallback(ImmersiveFlagOnAction::class.java) {
            // An enabled flag-on action leaves the banner as it is; only a flag-on action that is
            // not enabled makes it visible.
            if (it.enabled) return@registerActionCallback
            warningView.visibility = View.VISIBLE
        }
        actionDispatcher.registerActionCallback(ImmersiveFlagOffAction::class.java) {
            // Unlike the flag-on callback, this one sets visibility both ways: disabled hides the
            // banner with GONE, which also frees its layout space, and any other value shows it.
            if (it.disabled) {
                warningView.visibility = View.GONE
            } else {
                warningView.visibility = View.VISIBLE
            }
        }
    }

    override fun onBindView() {
        val content = isCanShowSet.fetchOrNull()
        // A missing value is bound as empty text rather than skipping the call; canShowLogic
        // already hides the section in that case.
        warningView.setWarningText(content ?: "")
    }

    override fun createView(container: ViewGroup): View {
        // The inflated root is cast to VideoWarningView, so the layout's root must be of that type
        // or the cast throws; the view is kept for the callbacks and onBindView.
        return (ReusedViewInflater.inflate(context, R.layout.feed_simple_toolbar_layout_add_padding_video_warning_view) as VideoWarningView).also {
            warningView = it
        }
    }

    private lateinit var warningView: VideoWarningView

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Finds views by id under containerView and caches each result. If nothing is cached and there
     * is no containerView, it returns null without caching anything. A lookup that finds nothing
     * stores null, so the next call for that id searches again.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cached: View? = viewCache!![id]
        if (cached == null) {
            val view = containerView
            if (view == null) {
                return null
            }
            viewCache!![id] = view.findViewById(id)
            return viewCache!![id]
        }

        return cached
    }

}
