/*
 * Shows the header line of the video vote module. On each bind it reads the ModuleInfoHolder from
 * hatProvider and puts its head title in the hat text view. If there is no data, the view keeps
 * whatever text it had.
 */
package com.bytedance.i18n.business.trends.videovote.section

import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.trends.videovote.model.ModuleInfoHolder
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class BuzzVideoVoteHatSection : JigsawSection() {
    val hatProvider = HatModelProvider()
    init {
        setLayoutId(R.layout.trends_video_vote_hat_layout)
    }

    override fun onBindData() {
        super.onBindData()
        hatProvider.currentData()?.let {
            (findViewById(R.id.video_vote_hat_content) as SSTextView).text = it.moduleInfo?.head?.title
        }
    }

    /**
     * Supplies the ModuleInfoHolder under this key, which is separate from the content section's
     * key.
     */
    inner class HatModelProvider : JigsawSection.DataProvider<ModuleInfoHolder>() {
        override fun dataKey() = "video_vote_hat_data_model"
        override fun dataClass() = ModuleInfoHolder::class.java
    }

    companion object
}
