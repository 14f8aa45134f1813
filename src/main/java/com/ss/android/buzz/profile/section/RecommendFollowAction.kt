package com.ss.android.buzz.profile.section

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.ss.android.bean.nativeprofile.RecommendFollowModel

/**
 * Opens (isFollow true) or closes the follow recommendations. ProfileRootBinding stores
 * recommendFollowModel as the shown list.
 */
class RecommendFollowAction(
    val isFollow: Boolean,
    val recommendFollowModel: RecommendFollowModel? = null
) : SectionAction()
