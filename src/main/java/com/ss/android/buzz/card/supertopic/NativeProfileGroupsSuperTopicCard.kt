/*
 * A Jigsaw card for profile super topics. bindData fetches the model through sectionInfo, which is
 * keyed by the companion tag. It passes the model to NativeProfileGroupsSuperTopicView, whose
 * click lambda opens the tapped URL with logging params.
 */
package com.ss.android.buzz.card.supertopic

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.router.openUrl
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * description: 个人主页超话
 */
class NativeProfileGroupsSuperTopicCard(val paramHelper: EventParamHelper) : JigsawCard() {

    init {
        setLayoutId(R.layout.profile_buzz_native_profile_groups_super_topic_layout)
    }

    override fun bindData() {
        super.bindData()

        val subModel = sectionInfo.getModel()
        getCardView()?.let  { view ->
            if (view is NativeProfileGroupsSuperTopicView) {
                view.bindData(subModel) { url ->
                    if (url.isNotEmpty()) {
                        // The position is put before the Bundle is built, so the opened URL
                        // carries it among the event params.
                        paramHelper.putParam("topic_click_position", "nativeprofile_group")
                        url.openUrl(EventLogger.putEventParams(Bundle(), paramHelper))
                    }
                }
            }
        }
    }

    /**
     * This is initialized after the init block by declaration order. It is read only in bindData,
     * which runs after construction.
     */
    private val sectionInfo = object : JigsawSection.SectionInfo<NativeProfileGroupsSuperTopicModel>() {

        override fun modelClass(): Class<NativeProfileGroupsSuperTopicModel> =
            NativeProfileGroupsSuperTopicModel::class.java
        // The model lookup key is the companion tag, so the card and any producer of this model
        // must use the same string.
        override fun key(): String =
            NativeProfileGroupsSuperTopicCard.tag
    }

    companion object {
        private val cardTag = "buzz_profile_super_topic_bz_card_model"
        val tag: String
            get() = cardTag
    }
}
