/*
 * Reads the card model from its slot and shows its article's title, then follows the bar flags.
 * Unlike the sibling sections, it rebinds on an update that carries no payload.
 */
package com.ss.android.buzz.mediaviewer

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import world.social.group.video.share.R

/**
 * Shows the title of the post that the viewer's current picture belongs to, and hides with the
 * viewer's bars.
 */
class MediaViewerTitleSection : JigsawSection() {
    val cardModelData: JigsawSection.DataSlot<MediaViewerCardModel> = object : DataSlot<MediaViewerCardModel>() {
        override fun dataClass(): Class<MediaViewerCardModel> = MediaViewerCardModel::class.java
    }

    override fun onBind() {
        super.onBind()
        // A null model, article or title each give an empty string, which hides the view.
        val title = cardModelData.modelOrNull()?.article?.title.orEmpty()
        (getView() as TextView).text = title
        getView().visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onUpdate(payload: Map<Class<*>, List<Any>>) {
        super.onUpdate(payload)
        val titleView = getView() as TextView
        // PageFlag shows the view only if a title was bound; ToggleFlag always hides it.
        payload[MediaViewerModels::class.java]?.forEach {
            when (it) {
                is MediaViewerModels.ToggleFlag -> titleView.visibility = View.GONE
                is MediaViewerModels.PageFlag ->
                    titleView.visibility = if (titleView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
        // An update with an empty payload map reruns onBind, so the title is read again from the
        // model's current article, which may be set after the first bind.
        if (payload.isEmpty()) onBind()
    }

    init {
        setViewId(R.id.tv_title)
    }
}
