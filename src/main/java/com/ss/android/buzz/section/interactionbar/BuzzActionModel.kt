package com.ss.android.buzz.section.interactionbar

import com.bytedance.i18n.android.jigsaw.engine.diff.DiffCallBackItem
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.InteractionSwitches

data class BuzzActionModel(
  /***
   * 内容ID
   */
  @SerializedName("group_id")
  var groupId: Long = 0,
  /*** item id ***/
  @SerializedName("item_id")
  var itemId: Long = 0,

  // 赞
  @SerializedName("digg_count")
  var digNum: Int = 0,
  // 踩
  @SerializedName("bury_count")
  var buryNum: Int = 0,
  // 评论数
  @SerializedName("comment_count")
  var commentNum: Int = 0,
  // 分享数
  @SerializedName("share_count")
  var shareNum: Int = 0,
  // 收藏数
  @SerializedName("repin_count")
  var favoriteNum: Int = 0,
  // 转推
  @SerializedName("repost_count")
  var repostNum: Int = 0,
  // 用户是否赞过
  @SerializedName("user_digg")
  var userDig: Boolean = false,
  // 用户是否踩过
  @SerializedName("user_bury")
  var userBury: Boolean = false,
  // 用户是否收藏过
  @SerializedName("user_repin")
  var userFavorite: Boolean = false,
  // 用户是否回复过
  @SerializedName("user_greet")
  var userGreet: Int = 0,
  // 用户回复文字内容
  @SerializedName("greet_text")
  var greetText: String? = null,

  // 用于拍一拍的视频显不显示拍一拍按钮 helo icon is show
  @SerializedName("show_helo_icon")
  var showHeloIcon: Int = 1,

  var userAction: InteractionSwitches,

  var hasDownload: Boolean = false,
  // 是否使用水印视频下载配置
  var useWaterMarkConfig: Boolean,
  var multiLikeResourceType: Int? = null,
  val cacheArticle: ArticleModel?
) : DiffCallBackItem {
  /** The form a share's result builds: the post's new share count and switches, the post itself. */
  @Suppress("UNUSED_PARAMETER")
  constructor(groupId: Long, itemId: Long, shareNumber: Int, status: InteractionSwitches, showAnimation: Boolean, rawData: ArticleModel?) :
    this(groupId, itemId, shareNum = shareNumber, userAction = status, useWaterMarkConfig = rawData?.enableWaterMark == true, cacheArticle = rawData)

  /**
   * These are declared outside the constructor, so equals, hashCode and the generated copy leave
   * them out.
   */
  var valid: Boolean = false
  var state: Int = 0

  /** userFavorite, under the name the action bar and the download action read it by. */
  val isUserFavorite: Boolean get() = userFavorite

  /** userDig, under the name the like button reads it by. */
  val isUserDig: Boolean get() = userDig

  /** The counts, switches and post under the names that the action bar's presenter reads them by. */
  val diggCount: Int get() = digNum
  val isDigged: Boolean get() = userDig
  val likeState: Boolean get() = userDig
  val favCount: Int get() = favoriteNum
  val isFaved: Boolean get() = userFavorite
  val commentCount: Int get() = commentNum
  val shareCount: Int get() = shareNum
  val repostCount: Int get() = repostNum
  var isDownloaded: Boolean
    get() = hasDownload
    set(value) {
      hasDownload = value
    }
  val actionStatus: InteractionSwitches get() = userAction
  val article: ArticleModel? get() = cacheArticle

  /** 1 for a video post, whose download is its video file; 0 for a post of images. */
  val contentType: Int get() = if (cacheArticle?.video != null) 1 else 0

  fun copyModel(): BuzzActionModel = copy()

  /**
   * The copy resets favoriteNum to 0 and sets hasDownload to true. It leaves
   * multiLikeResourceType, valid and state at their defaults.
   */
  fun copy(): BuzzActionModel =
    BuzzActionModel(
      groupId,
      itemId,
      digNum,
      buryNum,
      commentNum,
      shareNum,
      0,
      repostNum,
      userDig,
      userBury,
      userFavorite,
      userGreet,
      greetText,
      showHeloIcon,
      userAction,
      hasDownload = true,
      useWaterMarkConfig = useWaterMarkConfig,
      cacheArticle = cacheArticle
    )

  /**
   * Only digg, favorite, download, comment, share and repost changes yield payloads. Other
   * differences, or an item that is not a BuzzActionModel, give an empty list.
   */
  override fun getPayloadChanges(item: DiffCallBackItem): MutableList<Any> {
    val payload = mutableListOf<Any>()
    return when (item) {
      is BuzzActionModel -> {
        if (item.userDig != userDig || item.digNum != digNum) payload.add(diggPayload)
        if (item.userFavorite != userFavorite) payload.add(favoritePayload)
        if (item.hasDownload != hasDownload) payload.add(downloadPayload)
        if (item.commentNum != commentNum) payload.add(commentPayload)
        if (item.shareNum != shareNum) payload.add(sharePayload)
        if (item.repostNum != repostNum) payload.add(repostPayload)
        return payload
      }
      else -> payload
    }
  }

  companion object{
    /**
     * Markers are matched by identity, so each distinct object stands for one changed field.
     */
    val favoritePayload = Any()
    val diggPayload = Any()
    val commentPayload = Any()
    val sharePayload = Any()
    val repostPayload = Any()
    val downloadPayload = Any()

    /** The markers under the names that the action bar's presenter matches them by. */
    val PAYLOAD_LIKE = diggPayload
    val PAYLOAD_FAV = favoritePayload
    val PAYLOAD_COMMENT = commentPayload
    val PAYLOAD_SHARE = sharePayload
    val PAYLOAD_REPOST = repostPayload
    val PAYLOAD_DOWNLOAD = downloadPayload
  }

}
