package com.ss.android.buzz.card.section2.dimens

import android.content.Context
import android.widget.LinearLayout
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import com.ss.android.buzz.view.BuzzRoundLinearLayout
import world.social.group.video.share.R

/**
 * Builds the parts shared by the sections of a feed card.
 */
object CardSectionUtils {
    val paddingBottom: Int get() = SectionDimens.paddingBottom

    /**
     * The rounded, stroked frame that holds a reposted post inside a card, its parts stacked
     * vertically.
     */
    @JvmStatic
    fun createRoundLayout(context: Context): BuzzRoundLinearLayout {
        val container = BuzzRoundLinearLayout(context)
        container.setBackgroundResource(R.drawable.ui)
        container.setRadius(UIUtils2.dip2Px(context, 8.0F).toInt())
        container.setStrokeColor(CoreColorUtils.getColor(R.color.c))
        container.setStrokeWidth(UIUtils2.dip2Px(context, 0.5F).toInt())
        container.orientation = LinearLayout.VERTICAL
        return container
    }
}
