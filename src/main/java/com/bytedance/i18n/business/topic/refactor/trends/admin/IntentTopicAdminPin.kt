/*
 * Parcelable pairing of a topic admin record with a review-status response, which toLocalParam
 * flattens into a LocalParamTopicAdminPin.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin

import android.os.Parcelable

import com.bytedance.i18n.business.topic.refactor.trends.admin.model.IntentTopicAdmin
import com.bytedance.i18n.business.topic.refactor.trends.admin.repository.CheckReviewStatusResp
import com.ss.android.buzz.topic.LocalParamTopicAdminPin

import kotlinx.android.parcel.Parcelize

@Parcelize
data class IntentTopicAdminPin(
    val topicAdmin: IntentTopicAdmin,
    val pinReviewResp: CheckReviewStatusResp
) : Parcelable {
    /**
     * Each pinStatus field is read null-safely. When pinStatus is absent, the toast content is
     * null and the three numeric fields fall back to -1, 0 and 3. The second argument is always
     * null.
     */
    fun toLocalParam(): LocalParamTopicAdminPin {
        return LocalParamTopicAdminPin(
            topicAdmin.topicId,
            null,
            pinReviewResp.pinStatus?.toastContent,
            pinReviewResp.pinStatus?.reviewStatus ?: -1,
            pinReviewResp.pinStatus?.pinningTopicType ?: 0,
            pinReviewResp.pinStatus?.callbackMode ?: 3,
            topicAdmin.pinNumberLimit,
            topicAdmin.pinTopicCount,
        )
    }
}
