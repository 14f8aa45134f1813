/*
 * Helpers for the repost and comment list screens. They convert between editor rich ranges, server
 * rich spans and PureRichContent records, check hashtags on background coroutines, build a local
 * placeholder Comment from typed input, and send repost events. They also render a post's text
 * with emoji, colored clickable mention and hashtag spans, a repost icon and link chips.
 * checkHashtags writes resolved topic ids into the RichRange objects themselves, so a later
 * fillRichContents over the same list carries those ids into PureRichContent. buildRichText works
 * the other way: it takes RichSpanItems whose offsets index the content string, overlays spans on
 * them, and finishes by indenting the first paragraph.
 */
package com.ss.android.buzz.commentrepostlist

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan

import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.router.RouteLauncher
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.article.ugc.bean.PureRichContent
import com.ss.android.article.ugc.bean.UrlPreviewInfoInPostInShort
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.account.BuzzAccountUtils
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.framework.HashtagChecker
import com.ss.android.buzz.comment.framework.PostCommentFailEvent
import com.ss.android.buzz.comment.framework.PostCommentEvent
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.repost.RepostItem
import com.ss.android.buzz.repost.topicListEventString
import com.ss.android.buzz.richspan.OnRichSpanClickListener
import com.ss.android.buzz.richspan.RichClickableSpan
import com.ss.android.commentinput.CommentContent
import com.ss.android.commentinput.CommentInputService
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.edittext.at.CenteredImageSpan
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import com.ss.android.uilib.edittext.at.RichRange
import com.ss.android.uilib.textview.RichSpanTextHelper
import com.ss.android.uilib.utils.ViewUtils

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import world.social.group.video.share.R

object RepostListHelper {

    /**
     * Pixel value of 14dp, computed once when the object is first loaded and passed to
     * buildEmojiText as its third argument when buildRichText renders content.
     */
    @JvmField
    val toolbarLayout = ViewUtils.dpToPxDefault(14).toInt()

    /**
     * Returns true without any check when the top valid activity is missing or is not a
     * FragmentActivity. Otherwise the result, and any hint dialog, come from AccountStatusChecker
     * for the given stage.
     */
    fun checkAccountStatus(stage: Stage): Boolean {
        val currentActivity = ActivityStack.getTopValidActivity() as? FragmentActivity
            ?: return true
        val checker =
            ClassRegistry.require(AccountStatusChecker::class.java, 218, 2)
        return checker.checkAccountStatusWithHintDialog(currentActivity, stage)
    }

    /**
     * Appends editor ranges to richList with offsets made relative to startIndex: a range at
     * 10..15 with startIndex 4 becomes offset 6, length 5. A type 0 range becomes type 1 when its
     * name starts with "@" (id passed as userId) or type 2 when it starts with "#" (id passed as
     * id). A type 0 range with a null name or any other first character is dropped. Every non-zero
     * type becomes type 3, with the name placed in a UrlPreviewInfoInPostInShort.
     */
    fun fillRichContents(richRange: List<RichRange>, richList: java.util.ArrayList<PureRichContent>, startIndex: Int) {
        richRange.forEach { richSpan ->
            if (richSpan.type == 0) {
                richSpan.name?.let {
                    when {
                        it.startsWith("@") -> {
                            richList.add(
                                PureRichContent(
                                    1,
                                    richSpan.start - startIndex,
                                    richSpan.end - richSpan.start,
                                    userId = richSpan.id
                                )
                            )
                        }
                        it.startsWith("#") -> {
                            richList.add(
                                PureRichContent(
                                    2,
                                    richSpan.start - startIndex,
                                    richSpan.end - richSpan.start,
                                    id = richSpan.id
                                )
                            )
                        }
                    }
                }
            } else {
                richList.add(
                    PureRichContent(
                        3,
                        richSpan.start - startIndex,
                        richSpan.end - richSpan.start,
                        id = richSpan.id,
                        previewInfo = UrlPreviewInfoInPostInShort(richSpan.name, null, null)
                    )
                )
            }
        }
    }

    /**
     * Copies the gif fields of the attached image into the helper. When imageInfo is null, each
     * key is given null, and a null helper makes the call do nothing.
     */
    fun addGifParams(eventHelper: EventParamHelper?, content: CommentContent) {
        eventHelper?.putParam("gif_id", content.imageInfo()?.gifId())
        eventHelper?.putParam("gif_tab", content.imageInfo()?.gifTab())
        eventHelper?.putParam("gif_search", content.imageInfo()?.gifSearch())
    }

    /**
     * Starts a check for every range whose id is zero or negative, so ranges that already carry an
     * id are skipped. Returns true only if all started checks return true, and an empty or fully
     * resolved list gives true. The checks run concurrently, but the await uses &&, so after the
     * first false the remaining results are not awaited; those coroutines keep running in
     * GlobalScope.
     */
    @Suppress("DeferredResultUnused")
    suspend fun checkHashtags(list: List<RichRange>): Boolean {
        val resultList = list.fold(arrayListOf<Deferred<Boolean>>()) { acc, richSpan ->
            acc.also {
                if (richSpan.id <= 0L) {
                    it.add(checkHashtagAsync(richSpan))
                }
            }
        }
        return resultList.fold(true) { acc: Boolean, deferred: Deferred<Boolean> ->
            acc && deferred.await()
        }
    }

    /**
     * Runs in GlobalScope on the background dispatcher, so it is not cancelled with the caller.
     * Non-type-0 ranges and names without '#' count as valid at once. For a valid hashtag, the
     * returned topic id is written into richContent.id, a change that later readers of the same
     * RichRange see.
     */
    suspend fun checkHashtagAsync(richContent: RichRange): Deferred<Boolean> =
        GlobalScope.async(ThreadPools.backgroundDispatcher()) f@{
            if (richContent.type != 0) {
                return@f true
            }
            richContent.name?.takeIf { it.contains('#') } ?: return@f true
            val name = richContent.name ?: return@f true
            val result = HashtagChecker().check(name, "").await()
            if (result.isValid()) {
                richContent.id = result.topicId()
                true
            } else {
                false
            }
        }

    /**
     * Converts server spans into PureRichContent by adding startIndex to each start, so start 3
     * with startIndex 20 gives offset 23, with the length unchanged. Types 1 and 2 carry userId
     * and topicId. Type 3 carries previewInfo converted by PreviewInfoConverter, or null when the
     * span has none. Any other type is skipped.
     */
    fun fillRichContentsFromSpans(startIndex: Int, spans: List<RichSpan.RichSpanItem>, richList: java.util.ArrayList<PureRichContent>) {
        val inputInfoList = spans
        inputInfoList.forEach { richSpan ->
            val previewInfo: UrlPreviewInfoInPostInShort?
            val pureRichContent: PureRichContent? = when (richSpan.type()) {
                1 -> PureRichContent(1, startIndex + richSpan.start(), richSpan.length(), userId = richSpan.userId())
                2 -> PureRichContent(2, startIndex + richSpan.start(), richSpan.length(), id = richSpan.topicId())
                3 -> {
                    val info = richSpan.previewInfo()
                    previewInfo = info?.let {
                        com.ss.android.buzz.comment.framework.PreviewInfoConverter.convert(it)
                    }
                    PureRichContent(
                        3,
                        startIndex + richSpan.start(),
                        richSpan.length(),
                        previewInfo = previewInfo
                    )
                }
                else -> null
            }
            pureRichContent?.let { richList.add(pureRichContent) }
        }
    }

    /**
     * A null message sends PostCommentEvent. Any non-null message, even an empty one, sends
     * PostCommentFailEvent, with a null errorStatus replaced by an empty string. Both paths first
     * reparse resultComment.text into pubContent, so the event carries content derived from the
     * comment's current text.
     */
    fun reportPostComment(
        resultComment: Comment,
        replyComment: Comment? = null,
        eventHelper: EventParamHelper,
        message: String? = null,
        errorStatus: String? = null
    ) {
        if (message == null) {
            resultComment.pubContent = ClassRegistry.require(
                CommentInputService::class.java,
                635,
                1
            ).parseContent(resultComment.text)
            PostCommentEvent(resultComment, replyComment, eventHelper).send()
        } else {
            resultComment.pubContent = ClassRegistry.require(
                CommentInputService::class.java,
                635,
                1
            ).parseContent(resultComment.text)
            PostCommentFailEvent(resultComment, replyComment, eventHelper, message, errorStatus ?: "").send()
        }
    }

    /**
     * Params that are absent or can't be parsed become 0 for numbers and an empty string for text.
     * impr_id feeds both the first argument and srcImpressionId. The login flag is read from
     * AccountService at send time.
     */
    fun sendLikeEvent(repostComment: RepostItem, eventParamHelper: EventParamHelper) {
        sendEvent(
            RepostLikeEvent(
                eventParamHelper.getParam("impr_id")?.toLongOrNull() ?: 0L,
                repostComment.groupId(),
                repostComment.author().userId(),
                "repost",
                eventParamHelper.getParam("category_name") ?: "",
                eventParamHelper.getParam("enter_from") ?: "",
                "repost",
                eventParamHelper.getParam("is_followed")?.toIntOrNull() ?: 0,
                eventParamHelper.getParam("is_following")?.toIntOrNull() ?: 0,
                topicList = repostComment.topicListEventString() ?: "",
                pageType = "detail",
                cardType = "normal",
                isAudioOnly = if (ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()) 1 else 0,
                srcImpressionId = eventParamHelper.getParam("impr_id")?.toLongOrNull() ?: 0L,
                srcFeedGroupId = eventParamHelper.getParam("media_id")?.toLongOrNull() ?: 0L,
                srcGroupId = eventParamHelper.getParam("group_id")?.toLongOrNull() ?: 0L,
                srcTabName = repostComment.tabName(),
                srcAuthorId = repostComment.originAuthorId()?.toLong() ?: 0L,
                isInternalCreator = if (BuzzAccountUtils.isInternalCreator(repostComment.author().userId())) 1 else 0
            )
        )
    }

    /**
     * The span runs from 0 to the first newline, or to the end when there is none, so for "ab\ncd"
     * it covers 0..2. LeadingMarginSpan.Standard(leftLayout, 0) shifts the first line of that
     * paragraph by leftLayout pixels and leaves its wrapped lines at 0. Text that begins with a
     * newline gets no margin.
     */
    private fun addLeadingMargin(builder: SpannableStringBuilder, leftLayout: Int) {
        val standard = LeadingMarginSpan.Standard(leftLayout, 0)
        val breakPositon = builder.indexOf('\n')
        if (breakPositon != 0) {
            RichSpanTextHelper.setSpanSafely(
                builder,
                standard,
                0,
                if (breakPositon == -1) builder.length else breakPositon,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Same parameters and defaults as sendLikeEvent, but RepostDiggEvent is built without an
     * isInternalCreator argument.
     */
    fun sendDiggEvent(repostComment: RepostItem, eventParamHelper: EventParamHelper) {
        sendEvent(
            RepostDiggEvent(
                eventParamHelper.getParam("impr_id")?.toLongOrNull() ?: 0L,
                repostComment.groupId(),
                repostComment.author().userId(),
                "repost",
                eventParamHelper.getParam("category_name") ?: "",
                eventParamHelper.getParam("enter_from") ?: "",
                "repost",
                eventParamHelper.getParam("is_followed")?.toIntOrNull() ?: 0,
                eventParamHelper.getParam("is_following")?.toIntOrNull() ?: 0,
                topicList = repostComment.topicListEventString() ?: "",
                pageType = "detail",
                cardType = "normal",
                isAudioOnly = if (ClassRegistry.require(
                        AccountService::class.java,
                        299,
                        1
                    ).isLogin()
                ) 1 else 0,
                srcImpressionId = eventParamHelper.getParam("impr_id")?.toLongOrNull() ?: 0L,
                srcFeedGroupId = eventParamHelper.getParam("media_id")?.toLongOrNull() ?: 0L,
                srcGroupId = eventParamHelper.getParam("group_id")?.toLongOrNull() ?: 0L,
                srcTabName = repostComment.tabName(),
                srcAuthorId = repostComment.originAuthorId()?.toLong() ?: 0L
            )
        )
    }

    /**
     * Same argument set as sendLikeEvent, isInternalCreator included, sent as
     * RepostLikeResultEvent.
     */
    fun sendLikeResultEvent(repostComment: RepostItem, eventParamHelper: EventParamHelper) {
        sendEvent(
            RepostLikeResultEvent(
                eventParamHelper.getParam("impr_id")?.toLongOrNull() ?: 0L,
                repostComment.groupId(),
                repostComment.author().userId(),
                "repost",
                eventParamHelper.getParam("category_name") ?: "",
                eventParamHelper.getParam("enter_from") ?: "",
                "repost",
                eventParamHelper.getParam("is_followed")?.toIntOrNull() ?: 0,
                eventParamHelper.getParam("is_following")?.toIntOrNull() ?: 0,
                topicList = repostComment.topicListEventString() ?: "",
                pageType = "detail",
                cardType = "normal",
                isAudioOnly = if (ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()) 1 else 0,
                srcImpressionId = eventParamHelper.getParam("impr_id")?.toLongOrNull() ?: 0L,
                srcFeedGroupId = eventParamHelper.getParam("media_id")?.toLongOrNull() ?: 0L,
                srcGroupId = eventParamHelper.getParam("group_id")?.toLongOrNull() ?: 0L,
                srcTabName = repostComment.tabName(),
                srcAuthorId = repostComment.originAuthorId()?.toLong() ?: 0L,
                isInternalCreator = if (BuzzAccountUtils.isInternalCreator(repostComment.author().userId())) 1 else 0
            )
        )
    }

    // Moves the cursor to the start of an image span that contains it.
    fun adjustCursorPosition(context: Context, content: String, targetCursor: Int): Int {
        // The text is rebuilt through CommentInputService.buildEmojiText, as buildRichText does,
        // to find the ImageSpan positions. Both span ends count as inside, and the last matching
        // span wins: with an image span at 5..7, a cursor of 6 or 7 becomes 5, while 8 is returned
        // unchanged. A null span array also returns targetCursor.
        return ClassRegistry.require(
            CommentInputService::class.java,
            635,
            1
        ).buildEmojiText(
            context,
            content,
            DimensionUtils.dpToPx(14).toInt(),
            true
        ).let {
            it.getSpans(0, content.length, ImageSpan::class.java)?.asSequence()?.fold(targetCursor) { acc, imageSpan ->
                val end = it.getSpanEnd(imageSpan)
                val start = it.getSpanStart(imageSpan)
                if (start <= targetCursor && end >= targetCursor) start else acc
            }
        } ?: targetCursor
    }

    /**
     * The comment's id comes from pre-incrementing the shared Comment.fakeCommentId counter, so
     * each call takes the next value. Author fields are read from AccountService on each access.
     * pid and pt are only passed on to BzImage.fromLocalImage.
     */
    fun createFakeComment(content: CommentContent, pid: Int = 220, pt: Int = 220): Comment {
        return Comment().also {
            it.id = ++Comment.fakeCommentId
            it.replyToCommentId = 0
            it.replyToUserName = null
            it.replyToUserId = null
            // The text is trimmed here, but pubContent below keeps the CommentContent as given.
            it.text = content.text().trim()
            it.picFilePath = content.imageInfo()?.imagePath()
            it.userId = ClassRegistry.require(
                AccountService::class.java,
                299,
                1
            ).userId()
            // Falls back to screenName when userName is null or empty. A null from either becomes
            // an empty string.
            it.userName = if (TextUtils.isEmpty(
                    ClassRegistry.require(
                        AccountService::class.java,
                        299,
                        1
                    ).userName()
                )
            ) {
                ClassRegistry.require(
                    AccountService::class.java,
                    299,
                    1
                ).screenName() ?: ""
            } else {
                ClassRegistry.require(
                    AccountService::class.java,
                    299,
                    1
                ).userName() ?: ""
            }
            it.userAvatar = ClassRegistry.require(
                AccountService::class.java,
                299,
                1
            ).avatarUrl() ?: ""
            it.canDeleteComments = ClassRegistry.require(
                AccountService::class.java,
                299,
                1
            ).canDeleteComments()
            it.userAuthInfo = ClassRegistry.require(AccountService::class.java, 299, 1).authInfo()
            it.publishStatus = 1
            // An image list is set only when an image path exists. isGif counts only when it is
            // explicitly true, so null is treated as false.
            content.imageInfo()?.imagePath()?.let { path ->
                it.imageList = listOf(BzImage.Companion.fromLocalImage(path, content.imageInfo()?.isGif() == true, pid, pt))
            }
            it.pubContent = content
        }
    }

    // True when a type-5 span is preceded by "//" and the repost prefix icon should be shown.
    private fun isRepostPrefix(
        enableCommonBackbone: Boolean,
        richSpan: RichSpan.RichSpanItem,
        start: Int,
        builder: SpannableStringBuilder
    ): Boolean {
        // start >= 2 leaves room for the two slashes, and start + 1 < length guarantees a
        // character after start, because buildRichText puts the icon over start - 2 through start
        // + 1. For start 2 it checks builder[0] and builder[1] and needs a length of at least 4.
        return enableCommonBackbone
            && richSpan.type() == 5
            && start >= 2
            && start + 1 < builder.length
            && builder[start - 2] == '/'
            && builder[start - 1] == '/'
            && !ClassRegistry.require(
                com.ss.android.buzz.section.interactionbar.handler.repost.RepostHandler2::class.java,
                199,
                2
            ).hideRepostPrefix()
    }

    /**
     * Builds emoji text first, then one span pass for each RichSpanItem whose start and length
     * index into content, then a first-paragraph margin of layout pixels. A null richSpanList
     * yields only the emoji and the margin.
     */
    fun buildRichText(
        enableCommonBackbone: Boolean,
        context: Context,
        content: String,
        richSpanList: List<RichSpan.RichSpanItem>?,
        layout: Int,
        linkTextColorId: Int = R.color.j
    ): SpannableStringBuilder {
        val builder = ClassRegistry.require(
            CommentInputService::class.java,
            635,
            1
        ).buildEmojiText(
            context,
            content,
            toolbarLayout,
            true
        )
        richSpanList?.forEach { richSpan ->
            builder.run {
                when (richSpan.type()) {
                    // Types 1, 2 and 5 get the link color and a click handler. A non-empty link is
                    // opened directly. Otherwise types 1 and 5 open the user profile route with
                    // userId, and type 2 opens topic detail only when topicId is non-null.
                    1, 2, 5 -> {
                        val linkSpan = HeloForegroundColorSpan(
                            context.resources.getColor(linkTextColorId)
                        )
                        val richSpanListener = RichClickableSpan(
                            richSpan.link(),
                            object : OnRichSpanClickListener {
                                override fun onClick(
                                    url: String,
                                    tag: Int,
                                    id: Int
                                ) {
                                    if (!TextUtils.isEmpty(url)) {
                                        RouteLauncher.open(url, context)
                                    } else if (richSpan.type() == 1 || richSpan.type() == 5) {
                                        RouteLauncher.open(
                                            "sslocal://topbuzz/user_profile_v2?user_id=" + richSpan.userId(),
                                            context
                                        )
                                    } else {
                                        richSpan.topicId()?.let { topicId ->
                                            RouteLauncher.openWithExtras("//buzz/topic_detail_v2", context) {
                                                putLong("topic_id", topicId)
                                            }
                                        }
                                    }
                                }
                            },
                            richSpanType = richSpan.type()
                        )

                        // A span that starts past the end is skipped. return@forEach leaves only
                        // this item, and the loop goes on.
                        if (richSpan.start() > length) {
                            return@forEach
                        }

                        // End is clamped to the text length, so start 8 with length 10 over 12
                        // characters ends at 12.
                        val end =
                            (richSpan.start() + richSpan.length()).let {
                                if (it > this.length) this.length else it
                            }
                        setSpan(linkSpan, richSpan.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(richSpanListener, richSpan.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // The icon span covers start - 2 up to start + 1, that is both slashes and
                        // the first character of the span. Bold then runs from the slashes to the
                        // span end.
                        if (isRepostPrefix(enableCommonBackbone, richSpan, richSpan.start(), builder)) {
                            val repostBeginPoint = richSpan.start() - 2
                            val prefixSpan = CenteredImageSpan(
                                context,
                                R.drawable.abr,
                                2,
                                CustomImageSpanFillType.WRAP
                            ).apply {
                                setText("", true)
                                // A two-space prefix is set unless the slashes sit at index 0.
                                setPrefix(1.takeIf { repostBeginPoint != 0 }?.let { "  " } ?: "")
                            }
                            setSpan(
                                prefixSpan,
                                repostBeginPoint,
                                repostBeginPoint + 3,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )

                            setSpan(
                                StyleSpan(Typeface.BOLD),
                                repostBeginPoint,
                                end,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    else -> {
                        // All other types render as an image chip labelled "Link" that opens the
                        // link through RouteLauncher when clicked.
                        val linkPrefixSpan = CenteredImageSpan(
                            context,
                            R.drawable.bbq,
                            2
                        ).apply {
                            setTextColor(context.resources.getColor(R.color.j))
                            setLabel("Link")
                            setUrl(richSpan.link())
                        }

                        val richSpanListener = RichClickableSpan(
                            richSpan.link(),
                            object : OnRichSpanClickListener {
                                override fun onClick(
                                    url: String,
                                    tag: Int,
                                    id: Int
                                ) {
                                    RouteLauncher.open(url, context)
                                }
                            },
                            richSpanType = richSpan.type()
                        )

                        if (richSpan.start() > length) {
                            return@forEach
                        }

                        val end =
                            (richSpan.start() + richSpan.length()).let {
                                if (it > this.length) this.length else it
                            }

                        // With enableCommonBackbone, spans are set only when end is strictly below
                        // the length, so a link that reaches the text end gets none. The chip
                        // covers start..end-1 while the click range covers start..end: with start
                        // 4 and length 6 in 20 characters, the chip spans 4..9 and the click
                        // 4..10.
                        if (enableCommonBackbone) {
                            if (richSpan.start() >= 0
                                && richSpan.start() < length
                                && end >= 0
                                && end < length
                            ) {
                                setSpan(
                                    linkPrefixSpan,
                                    richSpan.start(),
                                    end - 1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                setSpan(
                                    richSpanListener,
                                    richSpan.start(),
                                    end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        } else {
                            // Without enableCommonBackbone, both spans cover the clamped
                            // start..end range with no further bounds check.
                            setSpan(linkPrefixSpan, richSpan.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(richSpanListener, richSpan.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
        }

        // The margin is added last, over the final text with all spans in place.
        addLeadingMargin(builder, layout)
        return builder
    }
}
