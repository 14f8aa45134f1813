/*
 * Shows a list of comments as expandable two-line texts. Each text is prefixed with its author's
 * name as a clickable tag and, when the comment has images, ends with a Photo or GIF label.
 * bindStarComments copies tracking values into fields and rebuilds one child per comment. It also
 * wires an impression listener and a click listener, and both of these report only the first
 * comment. Each child's FormatSpanListener runs after formatting: it moves the expand point off
 * any image span and then inserts the name through applyTagSpan. buildRichContent lays rich-span
 * items over a spannable built by BuzzDepend, as colored clickable ranges or link icons.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.router.h
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.comment.BuzzComment
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.buzz.richspan.RichSpanClickListener
import com.ss.android.buzz.richspan.RichSpanClickableSpan
import com.ss.android.buzz.util.sendImpressionEvent
import com.ss.android.buzz.util.setOnSafeClickListener
import com.ss.android.depend.BuzzDepend
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import com.ss.android.uilib.edittext.at.LabelImageSpan
import com.ss.android.uilib.edittext.at.LinkImageSpan
import com.ss.android.uilib.expandabletextviewlibrary.ExpandableTextView
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout
import com.ss.android.utils.UIUtils
import kotlin.jvm.internal.Ref
import world.social.group.video.share.R

class TopicStarLandCommentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleImpressionLinearLayout(context, attrs, defStyleAttr) {
    /**
     * Taken from index 0 of the list on each bind. Both listeners read it only when they fire, so
     * they see the comment from the latest bind.
     */
    var firstComment: BuzzComment? = null
    /**
     * These five tracking fields keep their previous values when a bind passes a null
     * EventParamHelper.
     */
    var categoryName = ""
    var categoryParameter = ""
    var groupId = ""
    var mediaId = ""
    var authorId = ""

    fun bindStarComments(comments: List<BuzzComment>, eventParamHelper: EventParamHelper?, owner: LifecycleOwner?) {
        eventParamHelper?.let {
            categoryName = it.getStringParam("category_name")
            categoryParameter = it.getStringParam("category_parameter")
            groupId = it.getStringParam("group_id")
            mediaId = it.getStringParam("media_id")
            authorId = it.getStringParam("author_id")
        }
        firstComment = UIUtils.safeGet(comments, 0)
        // Clearing first makes a rebind replace the earlier comment views instead of appending to
        // them.
        removeAllViews()
        comments.forEach {
            val expandableTextView = createCommentView(it)
            addView(expandableTextView)
        }
        // The impression is reported only when a LifecycleOwner was supplied and the listener
        // receives isLoaded as true.
        setImpressionListener { isLoaded ->
            if (owner != null && isLoaded) {
                reportCommentImpression(firstComment, owner)
            }
        }

        setOnSafeClickListener {
            reportCommentClick(firstComment)
            firstComment?.let {
                val gid = it.groupId
                // A null or zero groupId still reports the click but skips the route chain.
                if (gid != null && gid != 0L) {
                    h.a(context, "//topbuzz/buzz/detail").a("group_id", gid).a("item_id", gid)
                        .a("section", "comment").a()
                }
            }
        }
    }

    private fun reportCommentClick(comment: BuzzComment?) {
        val event = BuzzEvents.TopicCommentClickEvent()
        event.setPosition("comment")
        event.setMediaId(mediaId)
        event.setCommentId(comment?.id)
        event.setCategoryParameter(categoryParameter)
        event.setGroupId(comment?.groupId?.toString())
        // The flag is 1 only when the stored authorId text equals the comment's authorId as text;
        // for example, "42" against 42L gives 1. A null comment or a null authorId gives 0.
        event.setIsAuthor(if (authorId == comment?.authorId?.toString()) 1 else 0)
        event.setCategoryName(categoryName)
        BuzzEventBus.send(event)
    }

    private fun reportCommentImpression(comment: BuzzComment?, owner: LifecycleOwner) {
        val event = BuzzEvents.TopicCommentImpressionEvent()
        event.setPosition("comment")
        event.setMediaId(mediaId)
        event.setCommentId(comment?.id)
        event.setCategoryParameter(categoryParameter)
        event.setGroupId(comment?.groupId?.toString())
        event.setIsAuthor(if (authorId == comment?.authorId?.toString()) 1 else 0)
        event.setCategoryName(categoryName)
        // With a null comment, the impression key becomes the text "null".
        event.sendImpressionEvent(owner, comment?.id.toString())
    }

    private fun createCommentView(comment: BuzzComment): ExpandableTextView {
        // A shared mutable flag, so the FormatSpanListener created below reads this same object
        // when it runs.
        val hasImage = Ref.BooleanRef()
        hasImage.element = false
        if (!comment.images.isNullOrEmpty()) {
            hasImage.element = true
        }
        val expandableTextView = ExpandableTextView(context)
        expandableTextView.setTextSize(12f)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        expandableTextView.layoutParams = params
        expandableTextView.setTextColor(expandableTextView.resources.getColor(R.color.d5))
        // FormatSpanListener picks the last visible line from the inner view's maxLines, so the
        // expand point depends on this limit.
        expandableTextView.setLimitLines(2)
        expandableTextView.setLineSpacing(UIUtils.dpToPx(4, expandableTextView.context), 1f)
        expandableTextView.setNeedPerformShow(false)
        expandableTextView.setFormatSpanStringBuilderListener(
            FormatSpanListener(expandableTextView, this, comment, hasImage)
        )
        if (hasImage.element) {
            val imageSpan =
                comment.images?.firstOrNull()
            // Only the first image decides the label. A GIF first image gives GIF even if later
            // images are photos.
            if (imageSpan != null && imageSpan.isGif) {
                expandableTextView.setExpandString("GIF")
                expandableTextView.setCustomEndSpan(createGifSpan(expandableTextView.context))
            } else {
                expandableTextView.setExpandString("Photo")
                expandableTextView.setCustomEndSpan(createPhotoSpan(expandableTextView.context))
            }
        }
        val content: String? = comment.content
        // A null content appears as the text "null" in the shown string; the name is inserted as a tag.
        expandableTextView.setContent(" : $content")
        return expandableTextView
    }

    /**
     * Inserting at index 0 shifts every existing span right by the tag length. The color span and
     * the profile-click span then cover exactly the range from 0 to the tag length.
     */
    private fun applyTagSpan(
        spBuilder: SpannableStringBuilder, comment: BuzzComment, tagString: String
    ) {
        val color = context.resources.getColor(R.color.fl)
        val foregroundColorSpan =
            HeloForegroundColorSpan(color)
        spBuilder.insert(0, tagString)
        spBuilder.setSpan(foregroundColorSpan, 0, tagString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spBuilder.setSpan(
            createUserProfileSpan(comment.authorId), 0, tagString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * The span carries an empty URL and type 1. Its click ignores all arguments and opens the
     * profile of the captured userId.
     */
    private fun createUserProfileSpan(userId: Long): RichSpanClickableSpan {
        return RichSpanClickableSpan("", object : RichSpanClickListener {
            override fun onClick(url: String, start: Int, index: Int) {
                BuzzOpener.getInstance().open(context, "sslocal://topbuzz/user_profile_v2?user_id=$userId")
            }

        }, 1)
    }

    private fun createPhotoSpan(context: Context): LabelImageSpan {
        return LabelImageSpan(
            context,
            R.drawable.sh,
            2
        ).apply {
            setTextColor(context.resources.getColor(R.color.fl))
            setText("Photo")
        }
    }

    private fun createGifSpan(context: Context): LabelImageSpan {
        return LabelImageSpan(
            context,
            R.drawable.se,
            2
        ).apply {
            setTextColor(context.resources.getColor(R.color.fl))
            setText("GIF")
        }
    }

    /**
     * Builds the base spannable at 14 dp, then lays each rich-span item over it by start and
     * length. Items that start beyond the text are skipped, and ends are clamped to the text
     * length. For example, start 5 with length 10 on 12 characters covers 5 to 12.
     */
    fun buildRichContent(context: Context, content: String, richspan: RichSpan?): SpannableStringBuilder {
        val ssb = ServiceLocator.getService(BuzzDepend::class.java).buildSpannable(
            context, content, UIUtils.dpToPx(14, context).toInt(), true
        )
        if (richspan != null && !richspan.items.isNullOrEmpty()) {
            richspan.items?.forEach { item ->
                val start = item.start
                val length = item.length
                val type = item.type
                // Types 1 and 2 are colored text spans; every other type is shown as a link icon
                if (type == 1 || type == 2) {
                    val color = context.resources.getColor(R.color.fl)
                    val foregroundColorSpan = HeloForegroundColorSpan(color)
                    // The item is passed along so that a click with an empty url can fall back to
                    // the item's userId or topicId.
                    val urlSpanClick = LinkSpanClickListener(
                        item,
                        context,
                        ssb,
                    )
                    val span = RichSpanClickableSpan(
                        item.url, urlSpanClick, item.type
                    )

                    if (start > ssb.length) {
                        return@forEach
                    }
                    var end = start + length
                    if (end > ssb.length) {
                        end = ssb.length
                    }
                    ssb.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    val m = LinkImageSpan(
                        context, R.drawable.anc, 2
                    )
                    val color = context.resources.getColor(R.color.fl)
                    m.setTextColor(color)
                    m.setText("Link")
                    m.setUrl(item.url)
                    val urlSpanClick = UrlSpanClickListener(
                        context,
                        ssb
                    )
                    val span = RichSpanClickableSpan(
                        item.url, urlSpanClick, item.type
                    )

                    if (start > ssb.length) {
                        return@forEach
                    }

                    var end = start + length
                    if (end > ssb.length) {
                        end = ssb.length
                    }
                    // The icon covers start up to end - 1 and is skipped for an empty range, while
                    // the click span covers the full range. For example, start 3 with length 4
                    // puts the icon on 3 to 6 and the click span on 3 to 7.
                    if (end > start) {
                        ssb.setSpan(m, start, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return ssb
    }

    private class LinkSpanClickListener constructor(
        private val item: RichSpan.RichSpanItem, private val context: Context, private val builder: SpannableStringBuilder
    ) : RichSpanClickListener {
        /**
         * A non-empty url always wins. Otherwise, type 1 opens the item's user profile, and any
         * other type builds the topic route only when topicId is non-null.
         */
        override fun onClick(url: String, start: Int, index: Int) {
            if (!TextUtils.isEmpty(url)) {
                BuzzOpener.getInstance().open(context, url)
            } else if (item.type == 1) {
                BuzzOpener.getInstance().open(context, "sslocal://topbuzz/user_profile_v2?user_id=" + item.userId)
            } else {
                item.topicId?.let {
                    h.a(context, "//buzz/topic_detail_v2")
                        .a("topic_id", it)
                        .a()
                }
            }
        }
    }

    private class UrlSpanClickListener constructor(
        private val context: Context, private val builder: SpannableStringBuilder
    ) : RichSpanClickListener {
        /**
         * Opens the clicked url directly, with no fallback to user or topic ids.
         */
        override fun onClick(url: String, start: Int, index: Int) {
            BuzzOpener.getInstance().open(context, url)
        }
    }

    /**
     * Returns the start of the last matching ImageSpan, in the order getSpans returns them, whose
     * range contains start at either end inclusive. If no span contains it, start is returned
     * unchanged. For example, an image span from 10 to 12 with start 11 gives 10.
     */
    fun findImageSpanStart(context: Context, content: String, start: Int): Int {
        val builder = ServiceLocator.getService(BuzzDepend::class.java).buildSpannable(
            context, content, UIUtils.dpToPx(14, context).toInt(), true
        )
        var imageStart = start
        builder.getSpans(0, content.length, ImageSpan::class.java)?.let {
            it.forEach { span ->
                val imageEnd = builder.getSpanEnd(span)
                val imageStart2 = builder.getSpanStart(span)
                // Both bounds are inclusive, so a position exactly at an image's end still snaps
                // back to that image's start.
                if (imageStart2 <= start && imageEnd >= start) {
                    imageStart = imageStart2
                }
            }
        }
        return imageStart
    }

    /**
     * One listener is created per child in createCommentView, tying that child view to its comment
     * and its image flag.
     */
    private class FormatSpanListener constructor(
        private val expandableTextView: ExpandableTextView,
        private val container: TopicStarLandCommentView,
        private val comment: BuzzComment,
        private val hasImage: Ref.BooleanRef
    ) : ExpandableTextView.FormatSpanStringBuilderListener {
        override fun onFinish(result: SpannableStringBuilder?, shouldExpand: Boolean) {
            if (hasImage.element) {
                // With the limit of 2 lines, this is line index 1, and one character before its
                // start is the last position of the first line.
                val expandDrawableIndex = expandableTextView.view.maxLines - 1
                // Keep the expand marker from cutting an image span in half
                val start = container.findImageSpanStart(
                    expandableTextView.context,
                    comment.getSpanableContent(),
                    expandableTextView.layout.getLineStart(expandDrawableIndex) - 1
                )

                expandableTextView.setExpandStart(start)
            }
            // A null result returns before any tag is added. The name is ellipsized in the text's
            // paint to 30% of the container width, for example 100 px in a 333 px wide view, and
            // is then inserted in front of the formatted text.
            container.applyTagSpan(result ?: return, comment, TextUtils.ellipsize(
                comment.userName ?: "",
                expandableTextView.paint,
                container.width * 0.3f,
                TextUtils.TruncateAt.END
            ).toString())
        }

        /**
         * Intentionally empty; all span work happens in onFinish.
         */
        override fun onSpanReady(result: SpannableStringBuilder?) {
        }

    }
}
