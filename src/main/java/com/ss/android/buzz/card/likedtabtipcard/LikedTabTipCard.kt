package com.ss.android.buzz.card.likedtabtipcard

import android.view.View
import com.bytedance.i18n.android.jigsaw.card.api.JigsawCard2
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import world.social.group.video.share.R

/**
 * The tip card: its close button hides the tip in every tab and keeps it closed.
 */
class LikedTabTipCard(itemView: View) : JigsawCard2<LikedTabTipModel>(itemView) {
    override fun bind(data: LikedTabTipModel) {
        itemView.findViewById<View>(R.id.liked_tab_tip_close).setOnClickListener {
            GlobalActions.dispatch(LikedTabTipCardAction())
            obtainLocalSettings(IKevaProfileLocalSettings::class).setLikedTabTipCardClose(true)
        }
    }
}
