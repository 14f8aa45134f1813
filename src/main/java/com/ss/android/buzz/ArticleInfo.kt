package com.ss.android.buzz

import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * An article's current counts and the user's marks on it, as the article info request gives them;
 * a page merges them into its ArticleModel. isAvailable is false when the server forbids the
 * article.
 */
class ArticleInfo {
    @SerializedName("group_id")
    var groupId: Long = 0L

    @SerializedName("user_repin")
    var userRepin: Int = 0

    @SerializedName("user_digg")
    var userDig: Int = 0

    @SerializedName("digg_count")
    var digNum: Int = 0

    @SerializedName("comment_count")
    var commentNum: Int = 0

    @SerializedName("user_bury")
    var userBury: Int = 0

    @SerializedName("bury_count")
    var buryNum: Int = 0

    @SerializedName("pinned")
    var pinned: Boolean = false

    @SerializedName("view_count")
    var viewCount: Int = 0

    @SerializedName("repost_count")
    var repostCount: Int = 0

    @SerializedName("impression_count")
    var impressionCount: Long = 0

    @SerializedName("share_count")
    var shareNum: Int = 0

    @Transient
    var isAvailable: Boolean = true

    /** The challenges the post takes part in. */
    @SerializedName("sames")
    var sames: List<BuzzChallenge>? = null

    /** Whether the info names a post and that post may be shown. */
    fun isValid(): Boolean = groupId > 0 && isAvailable

    companion object {
        /**
         * The post's info from GET /api/article/info/, fetched in the context of the page that asks
         * for it; null when the request fails or the server gives none.
         */
        fun fetchAsync(
            context: CoroutineContext,
            groupId: Long,
            itemId: Long,
            aggrType: Int,
            comeFrom: String?,
            enterFrom: EnterFromLabel
        ): Deferred<ArticleInfo?> = GlobalScope.async(context + Dispatchers.IO) {
            try {
                val url = CoreUtils.UrlBuilder("/api/article/info/")
                    .addParam("group_id", groupId)
                    .addParam("item_id", itemId)
                    .addParam("aggr_type", aggrType)
                    .addParam("article_come_from", comeFrom)
                    .addParam("enter_from", enterFrom.label)
                    .build()
                val data = JSONObject(NetworkClient.getDefault().get(url)).optJSONObject("data") ?: return@async null
                GsonProvider.gson.fromJson(data.toString(), ArticleInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
