package com.ss.android.buzz.social.watermark.profile

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.social.watermark.view.header.BuzzShareUserHeaderLayout
import com.ss.android.buzz.watermark.WatermarkInfo
import com.ss.android.buzz.watermark.refactor.WatermarkBindable
import kotlinx.coroutines.withContext

/**
 * The card of a shared profile: the header with its avatar, name and the app's brand, then its
 * follow counts and description.
 */
class ProfileWatermarkView(context: Context) : LinearLayout(context), WatermarkBindable<ProfileWatermarkMaterial> {
    private val header = BuzzShareUserHeaderLayout(context)
    private val followStats = TextView(context)
    private val description = TextView(context)

    init {
        orientation = VERTICAL
        addView(header)
        addView(followStats)
        addView(description)
    }

    override suspend fun bindData(material: ProfileWatermarkMaterial) {
        withContext(ThreadPools.getMainContext()) {
            // The header takes the avatar url as its title and the name as its subtitle
            header.bindData(
                WatermarkInfo(material.avatarUrl, material.name, material.xtypeIcon, material.brandText, material.authInfoModel, null)
            )
            followStats.text = material.followStats
            description.text = material.description
        }
    }
}
