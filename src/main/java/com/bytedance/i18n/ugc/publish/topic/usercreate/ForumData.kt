/*
 * The response body parsed by the reporter: the returned forums, or null when absent, plus the
 * allow_list_user flag.
 */
package com.bytedance.i18n.ugc.publish.topic.usercreate

import com.google.gson.annotations.SerializedName

data class ForumData(
    @SerializedName("forum_datas")
    var forumDataList: List<CreatedForumInfo>? = null,
    @SerializedName("allow_list_user")
    var isAllowListUser: Boolean = false,
)
