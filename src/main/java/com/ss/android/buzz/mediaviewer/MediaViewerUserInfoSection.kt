/*
 * Reads the post from its ArticleModel slot and shows the author's name, then follows the bar
 * flags. ToggleFlag hides the name, and PageFlag shows it again only when a name was bound.
 */
package com.ss.android.buzz.mediaviewer

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * Shows who posted the picture on screen, and hides with the viewer's bars.
 */
class MediaViewerUserInfoSection(
    private val eventParamHelper: EventParamHelper,
    private val activity: BuzzAbsActivity
) : JigsawSection() {
    val articleData: JigsawSection.DataSlot<ArticleModel> = object : DataSlot<ArticleModel>() {
        override fun dataClass(): Class<ArticleModel> = ArticleModel::class.java
    }

    override fun onBind() {
        super.onBind()
        // A missing post, user or name gives an empty string, and the view is gone.
        val name = articleData.modelOrNull()?.user?.name.orEmpty()
        (getView() as TextView).text = name
        getView().visibility = if (name.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onUpdate(payload: Map<Class<*>, List<Any>>) {
        super.onUpdate(payload)
        // The view with id user_name must be a TextView, or this cast throws.
        val nameView = getView() as TextView
        // Flags apply in list order, so the last one wins; their enabled values are not read.
        payload[MediaViewerModels::class.java]?.forEach {
            when (it) {
                is MediaViewerModels.ToggleFlag -> nameView.visibility = View.GONE
                is MediaViewerModels.PageFlag ->
                    nameView.visibility = if (nameView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    init {
        // Binds the section to the card layout's user_name view, which both onBind and onUpdate
        // write to.
        setViewId(R.id.user_name)
    }
}
