/*
 * Reads the post from its ArticleModel slot and shows the name of the post's first challenge of
 * type TYPE_MV, then follows the bar flags. An empty name keeps the view gone even when the bars
 * return.
 */
package com.ss.android.buzz.mediaviewer

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * Shows, as a tag, the template challenge of the post that the picture on screen belongs to, and
 * hides with the viewer's bars.
 */
class MediaViewerTagTemplateChallengeSection(private val eventParamHelper: EventParamHelper) : JigsawSection() {
    /**
     * Overrides only dataClass, so the slot is typed by ArticleModel's class alone.
     */
    val articleData: JigsawSection.DataSlot<ArticleModel> = object : DataSlot<ArticleModel>() {
        override fun dataClass(): Class<ArticleModel> = ArticleModel::class.java
    }

    override fun onBind() {
        super.onBind()
        // For example, sames with types X, then TYPE_MV "summer", then TYPE_MV "dance" give
        // "summer". No slot value, null sames or no TYPE_MV entry give an empty string.
        val name = articleData.modelOrNull()?.sames?.firstOrNull { it.type == BuzzChallenge.TYPE_MV }?.name.orEmpty()
        (getView() as TextView).text = name
        // An empty name hides the tag rather than showing it blank.
        getView().visibility = if (name.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onUpdate(payload: Map<Class<*>, List<Any>>) {
        super.onUpdate(payload)
        val tagView = getView() as TextView
        // PageFlag checks the text set in onBind, so a post without a template challenge stays
        // hidden; ToggleFlag hides the tag in every case.
        payload[MediaViewerModels::class.java]?.forEach {
            when (it) {
                is MediaViewerModels.ToggleFlag -> tagView.visibility = View.GONE
                is MediaViewerModels.PageFlag ->
                    tagView.visibility = if (tagView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    init {
        setViewId(R.id.tag_challenge2)
    }
}
