/*
 * Takes page index text and bar flags, delivered as payloads under the MediaViewerModels key, and
 * applies them to one TextView.
 */
package com.ss.android.buzz.mediaviewer

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import world.social.group.video.share.R

/**
 * Shows which picture of the post is on screen, such as "2/5", and hides with the viewer's bars.
 */
class MediaViewerPageIndexSection : JigsawSection() {

    override fun onCreate() {
        super.onCreate()
        // Visible from the start, before any index text arrives.
        getView().visibility = View.VISIBLE
    }

    override fun onUpdate(payload: Map<Class<*>, List<Any>>) {
        super.onUpdate(payload)
        // The view with id tv_num must be a TextView, or this cast throws.
        val indexView = getView() as TextView
        // PageIndexInfo replaces the text; ToggleFlag hides the view and PageFlag shows it, with
        // later entries winning.
        payload[MediaViewerModels::class.java]?.forEach {
            when (it) {
                is MediaViewerModels.PageIndexInfo -> indexView.text = it.indexTips
                is MediaViewerModels.ToggleFlag -> indexView.visibility = View.GONE
                is MediaViewerModels.PageFlag -> indexView.visibility = View.VISIBLE
            }
        }
    }

    init {
        setViewId(R.id.tv_num)
    }
}
