/*
 * A feed card of recommended users parsed by Gson, holding its title and the users shown.
 */
package com.ss.android.buzz.recommenduser

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName
import com.ss.android.bean.nativeprofile.ProfileInfoModel

/** A feed card of users recommended to follow. */
class BuzzRecommendUserCardModel : JigsawCellModel() {
    /**
     * Stays null when the JSON has no users field.
     */
    @SerializedName("users")
    var users: List<ProfileInfoModel>? = null

    @SerializedName("title")
    var title: String? = null
}
