/*
 * Renders one row of a comment or repost list as a constraint layout whose shape is fixed at
 * construction and whose content a caller fills through the bind and set methods. The constructor
 * reads two scene values from XML attributes and inflates the shared row layout. It then adjusts
 * margins by sceneType and, for the comment scene, rewires constraints and restyles the name, tag,
 * author-digg label and publish-status line. Many optional parts (avatar, digg control, pin, tags,
 * image, status) are inflated on first use and then shown or hidden on each bind, so a reused row
 * must be bound again in full to drop the previous item's state. Window attachment goes through
 * the companion's preloadView, which may preload the view and then runs the base attach.
 */
package com.ss.android.buzz.commentrepostlist

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.bytedance.article.common.impression.ImpressionConstraintLayout
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentImageService
import com.ss.android.buzz.comment.framework.CommentAuthorDiggEvent
import com.ss.android.buzz.settings.isCommentStyleOptV2Enabled
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.buzz.util.setDebouncedClickListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.expandabletextviewlibrary.ExpandableTextView
import com.ss.android.uilib.nameicon.NameIconView
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.uilib.view.ViewFinder
import com.ss.android.utils.app.TimeFormatUtils
import kotlinx.android.synthetic.main.comment_and_repost_list_view.view.*
import world.social.group.video.share.R

/**
 * The row registers itself with ViewReuseHelper at construction and takes part in feed preloading.
 * avatarView and diggView are kept across binds, so both reflect their first inflation for the
 * lifetime of the view.
 */
class CommentRepostListItemView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ImpressionConstraintLayout(context, attrs, defStyle), HeloPreloadAndGlobalReusableView {
    /**
     * Holds the result of the avatar stub's first inflation in getAvatarView. Once it is non-null
     * the stub is not inflated again, and later calls only rebind it.
     */
    var avatarView: AvatarView? = null
    /**
     * Holds the digg control from getDiggView. Its layout, vertical or horizontal, is decided by
     * the scene passed on the first call only.
     */
    var diggView: CommentRepostDiggView? = null
    /**
     * Read from the second styled attribute in initViews. A value of 0 matches
     * CommentRepostScene.COMMENT and turns on the extra styling in applyCommentLayout.
     */
    var repostScene: Int = 0
    /**
     * Read from the first styled attribute in initViews. It picks the margin set in applyMargins
     * and the avatar layout in getAvatarView, which accepts only 0 and 1.
     */
    var sceneType: Int = 0
    /**
     * These lookups are lazy, so each is resolved on first access and the result, null included,
     * is kept. They must not be read before initViews has inflated the layout. Most are passed
     * through ViewFinder.inflateIfNeeded before use.
     */
    private val descriptionTextView by lazy { findViewById<View>(R.id.comment_description) }
    private val publishStatusTextView by lazy { findViewById<View>(R.id.item_list_publishstatus_tv) }
    private val pinView by lazy { findViewById<View>(R.id.vs_item_list_pin_label) }
    private val oldPinView by lazy { findViewById<View>(R.id.vs_item_list_pin_old_label) }
    private val authorDiggView by lazy { findViewById<View>(R.id.item_list_authordigg_label) }
    private val gifLabelView by lazy { findViewById<View>(R.id.item_list_gif_lable) }
    private val commentImageViewLayout by lazy { findViewById<View>(R.id.comment_image_view_layout) }
    private val userTagView by lazy { findViewById<View>(R.id.item_list_ss_tag) }
    private val userTagIconView by lazy { findViewById<View>(R.id.item_list_ss_tag_label) }
    private val userReplyView by lazy { findViewById<View>(R.id.item_list_ss_reply_icon) }
    private val userReplyNameView by lazy { findViewById<View>(R.id.item_list_reply_username) }

    /**
     * Order matters here. initViews must run first because it sets sceneType and repostScene and
     * inflates the children that applyMargins and applyCommentLayout reach through the synthetic
     * accessors. Registration for reuse comes last, once the view is fully built.
     */
    init {
        initViews()
        applyMargins()
        applyCommentLayout()
        ViewReuseHelper.register(this as HeloPreloadAndReusableView, context)
    }

    /**
     * Does not call super directly. The companion's preloadView does the optional preload and then
     * calls callSuperOnAttached, so the base attach still runs after the preload.
     */
    override fun onAttachedToWindow() {
        preloadView(this)
    }

    /**
     * Called at the end of preloadView so that the base onAttachedToWindow still runs, because the
     * companion cannot call super itself.
     */
    fun callSuperOnAttached() {
        super.onAttachedToWindow()
    }

    override fun onPreload() {
        super.onPreload()
    }

    /**
     * Runs the base recycle step first, then this view's own clearing hook.
     */
    override fun onRecycle() {
        super.onRecycle()
        clearOnRecycle()
    }

    private fun clearOnRecycle() {
    }

    override fun getView(): View {
        return super.getView()
    }

    /**
     * Returns this row itself, typed as the impression layout, for callers that track impressions
     * on the row.
     */
    fun getImpressionContainer(): ImpressionConstraintLayout {
        return this
    }

    override fun bindActivity(activity: Activity) {
        super.bindActivity(activity)
    }

    /**
     * Forces the plain sans-serif family at normal weight on the name view. It is called only from
     * the comment-scene styling.
     */
    private fun applyNameFont() {
        val userNameView = findViewById<NameIconView>(R.id.item_list_ss_user)
        userNameView.setTypefaceFamily("sans-serif", Typeface.NORMAL)
    }

    /**
     * Only the comment scene gets these changes; that is repostScene 0, which is also the value
     * when no attribute is set. The dig constraints are applied before the publish-status
     * constraints. Each step clones the current layout, so the second set keeps the first set's
     * connections.
     */
    private fun applyCommentLayout() {
        if (repostScene == CommentRepostScene.COMMENT.value) {
            applyDigConstraints()
            applyNameFont()
            applyUserTagStyle()
            applyPublishStatusConstraints()
            styleAuthorDigg()
        }
    }

    /**
     * Reads two attributes in one obtainStyledAttributes call. Indexes follow the order of the
     * requested array, so index 0 is the first attribute and index 1 the second, and both fall
     * back to 0.
     */
    private fun initViews() {
        val typedArray = context.obtainStyledAttributes(
            attrs, intArrayOf(
                R.attr.ci
                , R.attr.a69
            ), 0, 0
        )
        sceneType = typedArray.getInt(0, 0)
        repostScene = typedArray.getInt(1, 0)
        // The TypedArray is recycled right after the two reads, returning it to the platform for
        // reuse.
        typedArray.recycle()
        // Inflates the row layout straight into this view, so its children become direct children
        // that the ConstraintSet calls below can connect.
        LayoutInflater.from(context)
            .inflate(
                R.layout.comment_and_repost_list_view,
                this
            )
    }

    /**
     * With the V2 comment style the tag loses its padding and uses 12sp text; otherwise it keeps
     * its padding and uses 10sp.
     */
    private fun applyUserTagStyle() {
        userTagView?.let { userTagViewStub ->
            ViewFinder.inflateIfNeeded<SSTextView>(userTagViewStub)?.let {
                if (isCommentStyleOptV2Enabled()) {
                    it.setPadding(0, 0, 0, 0)
                }
                it.textSize = if (isCommentStyleOptV2Enabled()) {
                    12f
                } else {
                    10f
                }
            }
        }
    }

    /**
     * Inflates the author-digg label in the comment scene, colors it and hides it. bindAuthorDigg
     * later shows it only for state 1.
     */
    private fun styleAuthorDigg() {
        authorDiggView?.let {
            ViewFinder.inflateIfNeeded<SSTextView>(it)?.let { authorDiggTextView ->
                authorDiggTextView.setTextColor(authorDiggTextView.context.resources.getColor(R.color.`as`))
                ViewFinder.setViewVisibility(authorDiggTextView, View.GONE)
            }
        }
    }

    /**
     * Shows the tag dot view holding a middle-dot glyph in the tag-dot color. It is used only by
     * the V2 tag style in bindUserTag.
     */
    private fun showUserTagDot() {
        userTagIconView?.let {
            ViewFinder.inflateIfNeeded<SSTextView>(it)?.let { dotView ->
                dotView.setTextColor(dotView.context.resources.getColor(R.color.ar))
                ViewFinder.setViewVisibility(dotView, View.VISIBLE)
                dotView.text = "·"
            }
        }
    }

    /**
     * Places the publish status below the image block and pins the GIF label to the image block's
     * bottom-right corner, replacing the layout's own connections for those sides.
     */
    private fun applyPublishStatusConstraints() {
        val set1 = ConstraintSet()
        set1.clone(this)
        set1.connect(
            item_list_publishstatus_tv.id,
            ConstraintSet.TOP,
            comment_image_view_layout.id,
            ConstraintSet.BOTTOM
        )
        set1.connect(
            item_list_gif_lable.id,
            ConstraintSet.BOTTOM,
            comment_image_view_layout.id,
            ConstraintSet.BOTTOM
        )
        set1.connect(
            item_list_gif_lable.id,
            ConstraintSet.RIGHT,
            comment_image_view_layout.id,
            ConstraintSet.RIGHT
        )
        // applyTo writes the edited set back onto this layout's children.
        set1.applyTo(this)
    }

    /**
     * Margins are pixel values from the companion. For sceneType 0, the name group gets 12dp top
     * and 4dp left, the avatar no top margin, and the content 4dp top and 16dp right. Any other
     * scene gives the name group 8dp start and 0 top, the avatar 4dp top, and the content 2dp top
     * with 56dp right.
     */
    private fun applyMargins() {
        when (sceneType) {
            CommentRepostScene.COMMENT.value /* COMMENT */ -> {
                // name container
                val nameWidgetParams =
                    item_list_name_widget_group.layoutParams as? ViewGroup.MarginLayoutParams
                nameWidgetParams?.topMargin = marginLarge.toInt()
                nameWidgetParams?.leftMargin = marginSmall.toInt()

                // avatar
                val avatarParams =
                    item_list_avatar.layoutParams as? ViewGroup.MarginLayoutParams
                avatarParams?.topMargin = 0

                val contentParams =
                    item_list_ss_content_container.layoutParams as? ViewGroup.MarginLayoutParams
                contentParams?.apply {
                    leftMargin = 0
                    topMargin = marginSmall.toInt()
                    rightMargin = marginXLarge.toInt()
                }
            }

            else -> {
                // name container
                val nameWidgetParams =
                    item_list_name_widget_group.layoutParams as? ViewGroup.MarginLayoutParams
                nameWidgetParams?.apply {
                    marginStart = marginMedium.toInt()
                    topMargin = 0
                }
                // avatar
                val avatarParams =
                    item_list_avatar.layoutParams as? ViewGroup.MarginLayoutParams
                avatarParams?.topMargin = marginSmall.toInt()

                val contentParams =
                    item_list_ss_content_container.layoutParams as? ViewGroup.MarginLayoutParams
                contentParams?.apply {
                    leftMargin = 0
                    topMargin = marginTiny.toInt()
                    rightMargin = marginHuge.toInt()
                }
            }
        }
    }

    /**
     * Puts the digg control at the right edge with a 16dp right margin, centered vertically
     * because its top and bottom are both tied to the parent. The content and the publish status
     * then stop at its left side, the content with a 12dp gap.
     */
    private fun applyDigConstraints() {
        // content right pad to digView
        val contentParams = item_list_ss_content_container.layoutParams as? ViewGroup.MarginLayoutParams
        contentParams?.apply {
            // Zeroes the end margin before the clone below, so the cloned set starts from a
            // content block with no end margin.
            marginEnd = 0
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        // center the dig view vertically in the parent
        constraintSet.connect(
            item_list_dig.id, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP
        )
        constraintSet.connect(
            item_list_dig.id, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
        )
        constraintSet.connect(
            item_list_dig.id, ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, marginXLarge.toInt()
        )

        // content right to left of the dig view
        constraintSet.connect(
            item_list_ss_content_container.id, ConstraintSet.RIGHT,
            item_list_dig.id, ConstraintSet.LEFT, marginLarge.toInt()
        )
        constraintSet.connect(
            item_list_publishstatus_tv.id, ConstraintSet.RIGHT,
            item_list_dig.id, ConstraintSet.LEFT
        )

        constraintSet.applyTo(this) // Set the new constraint
    }


    fun getReplyView(): SSTextView {
        return item_list_reply
    }

    fun getRepostView(): SSTextView {
        return item_list_repost
    }

    /**
     * Each of these setters replaces any earlier click listener on its action view. The ?. call
     * skips the wiring when the view is null.
     */
    fun setDeleteClickListener(click: () -> Unit) {
        item_list_delete?.setOnClickListener {
            click()
        }
    }

    fun setReplyClickListener(click: () -> Unit) {
        item_list_reply?.setOnClickListener {
            click()
        }
    }

    fun setRepostClickListener(click: () -> Unit) {
        item_list_repost?.setOnClickListener {
            click()
        }
    }

    /**
     * Inflates the avatar stub on the first call: the comment avatar layout for sceneType 0, the
     * reply layout for 1, and an exception for any other sceneType. Every call then loads the URL
     * with a fallback drawable, binds tracking under the "comment" label and sceneTag, and
     * installs a debounced click.
     */
    fun getAvatarView(
        avatarUrl: String?,
        trackValue: String?,
        sceneTag: String,
        onAvatarClick: () -> Unit
    ) {
        if (avatarView == null) {
            val avatarLayoutRes = when (sceneType) {
                0 -> R.layout.comment_avatar_comment
                1 -> R.layout.comment_avatar_reply
                else -> throw Exception("cannot find comment repost avatar view")
            }
            // The layout resource is set before inflate because inflation reads it.
            item_list_avatar.layoutResource = avatarLayoutRes
            avatarView = item_list_avatar?.inflate() as? AvatarView
        }
        avatarView?.let { ViewFinder.inflateIfNeeded<AvatarView>(it) }?.apply {
            loadAvatar(avatarUrl, "comment", sceneTag, R.drawable.nl)
            bindTrackInfo("comment", sceneTag, trackValue)
            setDebouncedClickListener {
                onAvatarClick()
            }
        }
    }

    /**
     * When visible is false, all four action items are hidden and nothing else is read. Otherwise
     * each item is set on its own, and each action text is reloaded from resources whenever it is
     * shown.
     */
    fun bindActionBar(
        visible: Boolean,
        publishTime: Long,
        showReply: Boolean,
        showRepost: Boolean,
        showDelete: Boolean
    ) {
        if (!visible) {
            item_list_time.visibility = View.GONE
            item_list_reply.visibility = View.GONE
            item_list_repost.visibility = View.GONE
            item_list_delete.visibility = View.GONE
            return
        }
        val timeText = TimeFormatUtils.formatTime(publishTime)
        // The time shows only for a positive timestamp that formats to non-empty text. For
        // example, publishTime 0 hides it whatever formatTime returns.
        if (publishTime > 0L && !StringUtils.isEmpty(timeText)) {
            item_list_time.visibility = View.VISIBLE
            item_list_time.text = timeText
        } else {
            item_list_time.visibility = View.GONE
        }
        if (showReply) {
            item_list_reply.text = context?.getString(R.string.b7_)
            item_list_reply.visibility = View.VISIBLE
        } else {
            item_list_reply.visibility = View.GONE
        }
        if (showRepost) {
            item_list_repost.text = context?.getString(R.string.b7t)
            item_list_repost.visibility = View.VISIBLE
        } else {
            item_list_repost.visibility = View.GONE
        }
        if (showDelete) {
            item_list_delete.text = context?.getString(R.string.a6b)
            item_list_delete.visibility = View.VISIBLE
        } else {
            item_list_delete.visibility = View.GONE
        }
    }

    /**
     * Null or empty text hides the description. Any other text inflates the view if needed, sets
     * the text and then shows it.
     */
    fun setDescription(text: String?) {
        if (text.isNullOrEmpty()) {
            descriptionTextView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
        } else {
            descriptionTextView?.let {
                ViewFinder.inflateIfNeeded<SSTextView>(it)?.text = text
            }
            descriptionTextView?.let {
                ViewFinder.setViewVisibility(it, View.VISIBLE)
            }
        }
    }

    /**
     * Installs the formatting callbacks before setContent, so the content is formatted through the
     * caller's span builder and emoji check. Rich spans are reset only when richSpanItems is null
     * or empty; the list is not otherwise read here.
     */
    fun bindContent(
        contentText: String,
        richSpanItems: List<RichSpan.RichSpanItem>?,
        getContentSpanString: (content: String) -> SpannableStringBuilder?,
        checkEmojiSpan: (emojiCount: Int) -> Int,
        hasIcon: Boolean,
    ) {
        val contentView = findViewById<ExpandableTextView>(R.id.item_list_ss_content)
        if (richSpanItems.isNullOrEmpty()) {
            contentView.resetRichSpan()
        }
        contentView.setFormatSpanStringBuilderListener(object :
            ExpandableTextView.FormatSpanStringBuilderListener {
            override fun formatSpanString(content: String): SpannableStringBuilder? {
                return getContentSpanString(content)
            }

            override fun onEmojiCount(emojiCount: Int): Int {
                return checkEmojiSpan(emojiCount)
            }
        })
        contentView.setContent(contentText)
        // Blank text hides the text view, but the inner container stays visible when hasIcon is
        // true. For example, "  " with an icon keeps the container shown.
        findViewById<ExpandableTextView>(R.id.item_list_ss_content).visibility =
            if (contentText.isBlank()) View.GONE else View.VISIBLE
        findViewById<FrameLayout>(R.id.content_inner_container).visibility =
            if (contentText.isBlank() && !hasIcon) View.GONE else View.VISIBLE
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden label takes no space.
     */
    private fun setGifLabelVisible(visible: Boolean) {
        gifLabelView?.let {
            ViewFinder.setViewVisibility(it, if (visible) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Pinned comments inflate and show the pin label, set its background, and hide the older pin
     * label. Unpinned comments hide only the new label and leave the older one as it was.
     */
    fun bindPin(comment: Comment) {
        if (comment.isPinned) {
            pinView?.let { pinViewStub ->
                ViewFinder.inflateIfNeeded<View>(pinViewStub)
                    ?.let { pinParent ->
                        ViewFinder.setViewVisibility(pinParent, View.VISIBLE)
                        pinParent.findViewById<FrescoImageView>(R.id.comment_pin_tag)
                            .setBackgroundResource(R.drawable.nd)
                    }
            }
            oldPinView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
        } else {
            pinView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
        }
    }

    /**
     * Returns 0 for unpinned comments. For pinned ones the label is inflated if needed and
     * measured with spec 0 (UNSPECIFIED, so it takes its own size), then a 4dp gap is added. For
     * example, a 60px label at density 2 gives 8 + 60 = 68.
     */
    fun measurePinWidth(comment: Comment): Int {
        var pinWidth = 0
        if (comment.isPinned) {
            pinView?.let { ViewFinder.inflateIfNeeded<View>(it) }?.measure(
                0, 0
            )
            pinView?.let { ViewFinder.inflateIfNeeded<View>(it) }?.let {
                pinWidth = marginSmall.toInt() + it.measuredWidth
            }
        }
        return pinWidth
    }

    /**
     * State 1 shows the author-digg label. If the top activity is an AppCompatActivity, it also
     * sends CommentAuthorDiggEvent through sendEventNoDuplicate keyed by the comment id; with any
     * other top activity nothing is sent. Any other state hides the label.
     */
    fun bindAuthorDigg(comment: Comment, eventParamHelper: EventParamHelper) {
        if (comment.authorDiggState == 1) {
            authorDiggView?.let {
                ViewFinder.inflateIfNeeded<SSTextView>(it)?.let { authorDiggTextView ->
                    ViewFinder.setViewVisibility(authorDiggTextView, View.VISIBLE)
                }
            }
            val topActivity = ActivityStack.getTopActivity()
            (topActivity as? AppCompatActivity)?.let {
                // send event without duplication
                sendEventNoDuplicate(
                    CommentAuthorDiggEvent(comment, eventParamHelper), it, comment.commentId.toString(), true
                )
            }
        } else {
            authorDiggView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
        }
    }

    /**
     * Maps a relationship code by comparing it with the ordinals of
     * RelationshipViewUtils.RelationshipType, so the codes follow that enum's declaration order.
     * Unmatched codes give null, which bindUserTag treats as no tag. The followed case uses the
     * plural resource with quantity 1.
     */
    private fun getRelationshipText(relationship: Int): String? {
        return when (relationship) {
            RelationshipViewUtils.RelationshipType.RELATIONSHIP_FRIEND.ordinal ->
                context.resources.getString(R.string.aa5)
            RelationshipViewUtils.RelationshipType.RELATIONSHIP_FOLLOWING.ordinal ->
                context.resources.getString(R.string.aa4)
            RelationshipViewUtils.RelationshipType.RELATIONSHIP_FOLLOWED.ordinal ->
                context.resources.getQuantityText(R.plurals.a_, 1).toString()
            RelationshipViewUtils.RelationshipType.RELATIONSHIP_CONTACT.ordinal ->
                context.resources.getString(R.string.a_n)
            else -> null
        }
    }

    /**
     * Inflates the digg stub once: the vertical layout for the comment scene, the horizontal one
     * otherwise. Returns null if the inflated view is not a CommentRepostDiggView.
     */
    fun getDiggView(scene: CommentRepostScene): CommentRepostDiggView? {
        if (diggView == null) {
            val diggLabelStubRes =
                if (scene == CommentRepostScene.COMMENT) R.layout.comment_repost_digg_vertical else R.layout.comment_repost_digg_horizontal

            item_list_dig.layoutResource = diggLabelStubRes
            diggView = item_list_dig?.inflate() as? CommentRepostDiggView
        }
        return diggView
    }


    /**
     * Resets the GIF label first. A comment with neither a GIF URL nor images hides the image
     * block and returns early. Otherwise the block is shown and sized, the image is loaded, and
     * the click action is chosen from imageClickScene.
     */
    fun showImageContent(comment: Comment) {
        setGifLabelVisible(false)
        if (comment.gifUrl().isNullOrEmpty() && comment.imageList.isNullOrEmpty()) {
            commentImageViewLayout?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
            return
        }
        val imageLayout =
            commentImageViewLayout?.let { ViewFinder.inflateIfNeeded<ConstraintLayout>(it) }
        val commentImageView =
            imageLayout?.findViewById<FrescoImageView>(R.id.comment_image_view)
        commentImageViewLayout?.let {
            ViewFinder.setViewVisibility(it, View.VISIBLE)
        }
        // A comment with blank text sits closer to the row top: 4dp instead of the 8dp default.
        val marginTop =
            if (comment.text.isBlank()) marginSmall.toInt() else defaultTopMargin

        // Fits the first image into a square of maxImageSize (220dp), keeping its aspect ratio
        // with integer math; a zero width or height leaves the full square. For example, with
        // maxImageSize 660px, a 400x200 image gives width 660 and height 200*660/400 = 330. A
        // 300x600 image gives width 330 and height 660.
        var width = maxImageSize
        var height = maxImageSize
        comment.imageList?.firstOrNull()?.let { image ->
            if (image.width != 0 && image.height != 0) {
                if (image.width > image.height) {
                    height = image.height * maxImageSize / image.width
                } else {
                    width = image.width * maxImageSize / image.height
                }
            }
        }
        val params = imageLayout?.layoutParams as? ConstraintLayout.LayoutParams
        params?.let {
            it.topMargin = marginTop
            // a gif url without "gifskey" takes the full square size
            if (!comment.gifUrl().isNullOrEmpty() && comment.gifUrl()?.contains("gifskey") == false) {
                width = maxImageSize
                height = maxImageSize
            }
            it.width = width
            it.height = height
            // Assigning the params back makes the layout pick up the new width, height and top
            // margin.
            imageLayout?.layoutParams = it
        }

        // Image types 2 and 3 both show the GIF label; any other type, or no image, keeps it
        // hidden.
        if (comment.imageList?.firstOrNull()?.commentImageType == 2) {
            setGifLabelVisible(true)
        } else if (comment.imageList?.firstOrNull()?.commentImageType == 3) {
            setGifLabelVisible(true)
        } else {
            setGifLabelVisible(false)
        }
        // The GIF URL wins when present and the first image's URL is the fallback. With neither,
        // nothing is loaded.
        val url = comment.gifUrl()?.let {
            FrescoUriHelper.toUri(it)
        } ?: comment.imageList?.firstOrNull()?.url?.let {
            FrescoUriHelper.toUri(it)
        }
        if (url != null) {
            commentImageView?.loadImage(
                url,
                requestConfig = {},
                hierarchyConfig = {},
                trace = FrescoTrace.create("comment", scene = "comment_image_view")
            )
        }
        // Scene 0 installs a listener that does nothing. Scene 2 opens a preview of the comment
        // through CommentImageService when the context resolves to an activity. Other values
        // install no listener here.
        val scene = comment.imageClickScene()
        if (scene == 0) {
            commentImageView?.setOnClickListener {
            }
        } else if (scene == 2) {
            commentImageView?.setOnClickListener {
                val activity = ContextUtils.getActivity(context)
                if (activity != null) {
                    ClassRegistry.getService(CommentImageService::class.java, 465, 2)
                        .create(activity)
                        ?.preview(comment)
                }
            }
        }
    }

    /**
     * Sets the name and icons, and replaces the click action on the name view with a debounced
     * call to onNameClick.
     */
    fun bindNameIconView(
        userName: String,
        smallIcon: String?,
        iconColor: String?,
        onNameClick: () -> Unit
    ) {
        val userNameView = findViewById<NameIconView>(R.id.item_list_ss_user)
        userNameView.setName(userName)
        userNameView.updateIcons(smallIcon, iconColor, false)
        userNameView.setDebouncedClickListener {
            onNameClick()
        }
    }

    /**
     * Checks the cases in a fixed order and the first match wins: non-empty reply text, then the
     * signed-in user's own id, then isAuthor, then a nonzero relationshipType, and otherwise a
     * plain user. Each branch sets the visibility of the label views it does not use, so a reused
     * row shows one kind of label.
     */
    fun bindUserTag(
        userId: Long,
        isAuthor: Boolean,
        text: String?,
        relationshipType: Int,
        timestamp: Long?,
        block: () -> Unit
    ) {
        val userNameView = findViewById<NameIconView>(R.id.item_list_ss_user)
        // Reply case: the reply icon and the reply name both run block on click. The tag and its
        // dot are hidden, and the name is capped at maxNameWidth (142dp).
        if (!text.isNullOrEmpty()) {
            userReplyView?.let {
                ViewFinder.inflateIfNeeded<SimpleImageView>(it)?.let { replyIconIv ->
                    ViewFinder.setViewVisibility(replyIconIv, View.VISIBLE)
                    replyIconIv.setDebouncedClickListener {
                        block()
                    }
                }
            }
            userReplyNameView?.let {
                ViewFinder.inflateIfNeeded<SSTextView>(it)?.let { replyNameTv ->
                    replyNameTv.setTextColor(replyNameTv.context.resources.getColor(R.color.ar))
                    ViewFinder.setViewVisibility(replyNameTv, View.VISIBLE)
                    replyNameTv.text = text
                    replyNameTv.setDebouncedClickListener {
                        block()
                    }
                }
            }
            userTagView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
            userNameView.setMaxWidth(maxNameWidth)
            userTagIconView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
        } else if (userId == ClassRegistry.getService(AccountService::class.java, 299, 1).getUserId()) {
            userTagView?.let { tagStub ->
                ViewFinder.inflateIfNeeded<SSTextView>(tagStub)?.let { tagTextView ->
                    ViewFinder.setViewVisibility(tagTextView, View.VISIBLE)
                    tagTextView.text =
                        " ${tagTextView.context.getString(R.string.r0)}"
                    // V2 shows the dot and uses a plain colored label. The older style uses a
                    // background drawable at alpha 153 of 255 (about 60 percent) and hides the
                    // dot.
                    if (isCommentStyleOptV2Enabled()) {
                        showUserTagDot()
                        tagTextView.setTextColor(tagTextView.context.resources.getColor(R.color.ar))
                    } else {
                        tagTextView.setTextColor(tagTextView.context.resources.getColor(R.color.j))
                        ViewCompat.setBackground(
                            tagTextView,
                            tagTextView.context.resources.getDrawable(R.drawable.mo)
                        )
                        tagTextView.background.alpha = 153
                        userTagIconView?.let {
                            ViewFinder.setViewVisibility(it, View.GONE)
                        }
                    }
                }
            }

            userReplyNameView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
            userReplyView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
        } else if (isAuthor) {
            // Author case: it uses the same two styles as the self case but with the author label.
            // The text color is set before the style choice, so both styles share it.
            userTagView?.let { tagStub ->
                ViewFinder.inflateIfNeeded<SSTextView>(tagStub)?.let { tagTextView ->
                    tagTextView.setTextColor(tagTextView.context.resources.getColor(R.color.q))
                    ViewFinder.setViewVisibility(tagTextView, View.VISIBLE)
                    tagTextView.text = " ${tagTextView.context.getString(R.string.yh)}"
                    if (isCommentStyleOptV2Enabled()) {
                        showUserTagDot()
                    } else {
                        ViewCompat.setBackground(
                            tagTextView,
                            tagTextView.context.resources.getDrawable(R.drawable.mq)
                        )
                        tagTextView.background.alpha = 153
                        userTagIconView?.let {
                            ViewFinder.setViewVisibility(it, View.GONE)
                        }
                    }
                }
            }

            userReplyNameView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
            userReplyView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
        } else if (relationshipType != 0) {
            // Relationship case: V2 fills the text from getRelationshipText and hides both tag and
            // dot when that returns null. The older style lets RelationshipViewUtils bind the view
            // and hides the dot. In both styles a tag click runs block with a 1000ms debounce.
            userTagView?.let { tagStub ->
                ViewFinder.inflateIfNeeded<SSTextView>(tagStub)?.let { tagTextView ->
                    ViewFinder.setViewVisibility(tagTextView, View.VISIBLE)
                    if (isCommentStyleOptV2Enabled()) {
                        showUserTagDot()
                        tagTextView.setTextColor(tagTextView.context.resources.getColor(R.color.ar))
                        getRelationshipText(relationshipType)?.let {
                            tagTextView.text = it
                        } ?: run {
                            ViewFinder.setViewVisibility(tagTextView, View.GONE)
                            userTagIconView?.let {
                                ViewFinder.setViewVisibility(it, View.GONE)
                            }
                        }
                    } else {
                        RelationshipViewUtils.bindRelationView(
                            tagTextView,
                            relationshipType
                        )
                        userTagIconView?.let {
                            ViewFinder.setViewVisibility(it, View.GONE)
                        }
                    }

                    tagTextView.setDebouncedClickListener(1000L) {
                        block()
                    }
                }
            }

            userReplyNameView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
            userReplyView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
        } else {
            // common user
            userTagView?.let { tagStub ->
                ViewFinder.setViewVisibility(tagStub, View.GONE)
            }

            userTagIconView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }

            userReplyNameView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
            userReplyView?.let {
                ViewFinder.setViewVisibility(it, View.GONE)
            }
            // Plain users lift the name width cap. Only this branch and the reply branch set the
            // cap, so the self, author and relationship branches keep whatever width an earlier
            // bind left.
            userNameView.setMaxWidth(Integer.MAX_VALUE)
        }
    }

    /**
     * Statuses 1, 2 and 3 each show the status line with their own text and color; status 2 uses
     * the type string resource, which defaults to R.string.b6b. Any other status hides the line.
     */
    fun setPublishStatus(status: Int, type: Int = R.string.b6b, block: () -> Unit) {
        when (status) {
            1 -> {
                publishStatusTextView?.let {
                    ViewFinder.inflateIfNeeded<SSTextView>(it)?.let {
                        it.setText(R.string.yi)
                        ViewFinder.setViewVisibility(it, View.VISIBLE)
                        it.setTextColor(it.context.resources.getColor(R.color.ar))
                    }
                }
            }
            2 -> {
                publishStatusTextView?.let {
                    ViewFinder.inflateIfNeeded<SSTextView>(it)?.let {
                        it.setText(type)
                        ViewFinder.setViewVisibility(it, View.VISIBLE)
                        it.setTextColor(it.context.resources.getColor(R.color.q))
                    }
                }
            }
            3 -> {
                publishStatusTextView?.let {
                    ViewFinder.inflateIfNeeded<SSTextView>(it)?.let {
                        it.setText(R.string.y8)
                        ViewFinder.setViewVisibility(it, View.VISIBLE)
                        it.setTextColor(it.context.resources.getColor(R.color.q))
                    }
                }
            }
            else -> {
                publishStatusTextView?.let {
                    ViewFinder.setViewVisibility(it, View.GONE)
                }
            }
        }

        // block runs after every call, whatever the status, including when the line is hidden.
        block()
    }

    companion object {
        /**
         * Skips the preload when the temp setting forbids it, but always ends by running the base
         * attach through callSuperOnAttached.
         */
        fun preloadView(view: CommentRepostListItemView) {
            if (!TempSettings.enableForbidPushProcessInitTask) {
                FeedPreloadHelper.preload(view as HeloPreloadAndReusableView)
            }
            view.callSuperOnAttached()
        }

        /**
         * Pixel sizes computed from the default density when the companion is first used: 2, 4, 8,
         * 12, 16 and 56dp.
         */
        val marginTiny = ViewUtils.dpToPxDefault(2).toFloat()
        val marginSmall = ViewUtils.dpToPxDefault(4).toFloat()
        val marginMedium = ViewUtils.dpToPxDefault(8).toFloat()
        val marginLarge = ViewUtils.dpToPxDefault(12).toFloat()
        val marginXLarge = ViewUtils.dpToPxDefault(16).toFloat()
        val marginHuge = ViewUtils.dpToPxDefault(56).toFloat()
        /**
         * These two read the application from AppContextHolder at companion init, so the holder
         * must already have it then. maxImageSize (220dp) bounds both sides of the comment image.
         */
        val defaultTopMargin = UIUtils2.dpToPx(AppContextHolder.getInstance().getApplication(), 8f).toInt()
        val maxImageSize = UIUtils2.dpToPx(AppContextHolder.getInstance().getApplication(), 220f).toInt()

        /**
         * The name width cap used in the reply case of bindUserTag.
         */
        val maxNameWidth =
            CoreUtils2.dpToPx(142).toInt()

        /**
         * Scene fields read from attributes are compared with these values, so COMMENT is 0 and
         * REPOST is 1 by value.
         */
        enum class CommentRepostScene(val value: Int) {
            COMMENT(0),
            REPOST(1),
        }
    }
}
