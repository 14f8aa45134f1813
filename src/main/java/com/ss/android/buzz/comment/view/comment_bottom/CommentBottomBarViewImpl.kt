/*
 * Drives the comment bar at the bottom of a post: it inflates the bar, shows the user's avatar and
 * two quick emoji icons, and opens the comment input dialog on taps. The constructor inflates the
 * layout and binds the avatar. setVisible(true) binds the emojis. bindCommentActions then sets the
 * click listeners, or sets up the disabled state. All listeners write into the same
 * EventParamHelper, so keys written by one tap stay in place for later taps until they are
 * overwritten. The input dialog is always opened through the CommentInputLauncher service, with a
 * CommentConfig built from those parameters.
 */
package com.ss.android.buzz.comment.view.comment_bottom

import android.view.View
import android.view.ViewStub
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.comment.CommentActionHelper
import com.ss.android.buzz.comment.CommentInputLauncher
import com.ss.android.buzz.comment.event.CommentEventReporter
import com.ss.android.comment.CommentConfig
import com.ss.android.comment.EmojiSettings
import com.ss.android.comment.emoji.EmojiModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

/**
 * Needs a root view that holds the view_stub_post_comment stub, because the init block inflates
 * that stub straight away.
 */
class CommentBottomBarViewImpl(rootView: View) : CommentBarView {

    /**
     * Inflated from the stub once. It is the main tap target, and getPostCommentLayout returns it.
     */
    private val postCommentLayout: View

    /**
     * Fixed icon height of 18dp, converted to pixels. bindEmoji scales each icon's width to match
     * it.
     */
    private val emojiSize = DimensionUtils.dpToPx(18).toInt()
    private val avatarView: AvatarView
    private val commentBarText: SSTextView
    private val emojiPlusButton: SimpleImageView
    private val quickEmoji1: SimpleImageView
    private val quickEmoji2: SimpleImageView

    init {
        val postCommentStub: ViewStub = rootView.findViewById(R.id.view_stub_post_comment)
        postCommentStub.layoutResource = R.layout.comment_post_comment_layout_v2
        postCommentLayout = postCommentStub.inflate()
        avatarView = postCommentLayout.findViewById(R.id.fast_comment_avatar)
        commentBarText = postCommentLayout.findViewById(R.id.comment_bar_text)
        emojiPlusButton = postCommentLayout.findViewById(R.id.comment_bar_emoji_plus_btn)
        quickEmoji1 = postCommentLayout.findViewById(R.id.comment_bar_emoji_1)
        quickEmoji2 = postCommentLayout.findViewById(R.id.comment_bar_emoji_2)

        // The avatar is bound only here, at construction. Later account changes are not shown
        // until a new instance is built.
        bindAvatar()
    }

    override fun getPostCommentLayout(): View {
        return postCommentLayout
    }

    val rootView = rootView
    /**
     * Read when the bar is tapped, not when it is bound, so a provider set after
     * bindCommentActions still changes the repost position.
     */
    private var commentPostProvider: ICommentPostProvider? = null
    /**
     * bindCommentActions reads commentNum from this with a non-null assertion when comments are
     * enabled. It must therefore be set first.
     */
    private var commentData: ArticleModel? = null

    /**
     * Runs on every setVisible(true), so it reads the emoji settings again each time. It uses the
     * first two list entries, for the first and second buttons.
     */
    private fun bindQuickEmojis() {
        val emojis = ClassRegistry.getService(EmojiSettings::class.java, 634, 2).getEmojiList().take(2)
        bindEmoji(emojis[0], quickEmoji1)
        bindEmoji(emojis[1], quickEmoji2)
    }

    /**
     * When the avatar setting is off, the view is GONE rather than INVISIBLE, so it takes up no
     * space in the layout.
     */
    private fun bindAvatar() {
        if (ClassRegistry.getService(EmojiSettings::class.java, 634, 2).isAvatarEnabled()) {
            val userModel = ClassRegistry.getService(AccountLoginHelper2::class.java, 294, 2).getAvatarUrl()
            avatarView.loadAvatar(userModel, "comment", "comment_panel", R.drawable.common_avatar_ic_user_avatar_default)
            avatarView.visibility = View.VISIBLE
        } else {
            avatarView.visibility = View.GONE
        }

    }

    override fun setPostProvider(commentPost: ICommentPostProvider) {
        this.commentPostProvider = commentPost
    }

    override fun setCommentData(articleModel: ArticleModel?) {
        this.commentData = articleModel
    }

    override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        // Only showing the bar rebinds the emojis. Hiding it leaves their tags and images as they
        // are.
        if (visible) bindQuickEmojis()
    }

    /**
     * The tag is set before the drawable lookup, so a click still carries the emoji model even
     * when the icon fails to load. In that case the early return leaves the image and size
     * unchanged.
     */
    private fun bindEmoji(emoji: EmojiModel, view: SimpleImageView) {
        view.tag = emoji
        val emojiIcon = AppCompatResources.getDrawable(rootView.context, emoji.getIconRes()) ?: return
        // Keeps the aspect ratio. With a 54px height and an icon that is 64 high and 96 wide, the
        // width is 54 / 64 * 96 = 81.
        view.layoutParams.apply {
            height = emojiSize
            width =
                (height.toFloat() / emojiIcon.intrinsicHeight * emojiIcon.intrinsicWidth).toInt()
        }
        view.setImageDrawable(emojiIcon)
    }

    /**
     * Builds the config that every tap listener uses. Fast media is the inverse of enableRepost.
     * The hint falls back to the bar's label text. The draft key is set only when it is non-null.
     * comment_area is written to both the given helper and the view model's own helper.
     */
    private fun buildCommentParams(
        eventParamHelper: EventParamHelper,
        viewModel: CommentActionHelper,
        enableRepost: Boolean,
        inputDialogDraftKey: Long?,
        inputDialogHint: String?,
        commentPosition: String?,
        addComment: String,
        selectedEmoji: EmojiModel?,
    ) = CommentConfig().apply {
        setMediaFast(!enableRepost)
        setCommentPosition(inputDialogHint ?: addComment)
        inputDialogDraftKey?.let {
            setDraftKey(it.toString())
        }
        eventParamHelper.param("comment_area", commentPosition ?: "comment_action_bar")
        eventParamHelper.param("enter_sub_tab", commentPosition ?: "comment")
        setEventParamHelper(eventParamHelper)
        viewModel.getEventParamHelper()?.param("comment_area", commentPosition ?: "comment_action_bar")
        setSelectedEmoji(selectedEmoji)
    }

    /**
     * If commentEnable is true, this sets the label and the listeners, and may open the dialog at
     * once. If it is false, only the main layout's listener and label are changed.
     */
    override fun bindCommentActions(
        eventParamHelper: EventParamHelper,
        activity: FragmentActivity,
        fm: FragmentManager,
        viewModel: CommentActionHelper,
        commentEnable: Boolean,
        enableRepost: Boolean,
        isFastCommentComment: Boolean,
        inputDialogDraftKey: Long?,
        inputDialogHint: String?,
        commentPosition: String?,
        openCommentDialog: Boolean?
    ) {
        if (commentEnable) {
            // Records 1 when the post has zero or fewer comments, otherwise 0.
            eventParamHelper.param("if_zero_comment", if (commentData?.commentNum!! <= 0) 1 else 0)

            val addComment = rootView.context.resources.getString(R.string.bab)
            commentBarText.text = addComment

            // A tap on the main bar launches with mode 1 and no preset emoji.
            postCommentLayout.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onClickDebounce(v: View?) {
                    if (v == null) {
                        return
                    }

                    val act = ContextUtils.getActivity(rootView.context) ?: return

                    eventParamHelper.param("comment_view_position", commentPosition ?: "bottom_bar")
                    eventParamHelper.param("comment_position", "bottom_bar")

                    // Gives a non-empty value only for reposts. Any other post type, or no
                    // provider, gives an empty string.
                    val repostCommentPosition = when (commentPostProvider?.getPostType()) {
                        ICommentPostProvider.POST_TYPE.REPOST -> "repost_bottom_bar"
                        else -> ""
                    }

                    eventParamHelper.param("repost_comment_position", repostCommentPosition)

                    viewModel.getEventParamHelper()?.run {
                        param("comment_position", "bottom_bar")
                        param("repost_comment_position", repostCommentPosition)
                    }
                    // Each path calls this before launching, so the dialog opens with a comment
                    // group id in place.
                    viewModel.ensureCommentGroupId()
                    ClassRegistry.getService(CommentInputLauncher::class.java, 465, 2).launch(
                        act,
                        fm,
                        buildCommentParams(eventParamHelper, viewModel, enableRepost, inputDialogDraftKey, inputDialogHint, commentPosition, addComment, null),
                        1
                    )
                }
            })
            // The emoji plus button uses the same config as the main bar, but launches with mode
            // 2.
            emojiPlusButton.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onClickDebounce(v: View?) {
                    if (v == null) {
                        return
                    }

                    val act = ContextUtils.getActivity(rootView.context) ?: return

                    eventParamHelper.param("comment_position", commentPosition ?: "quick_emoji")
                    eventParamHelper.param("comment_view_position", commentPosition ?: "quick_emoji")
                    viewModel.ensureCommentGroupId()
                    ClassRegistry.getService(CommentInputLauncher::class.java, 465, 2).launch(
                        act,
                        fm,
                        buildCommentParams(eventParamHelper, viewModel, enableRepost, inputDialogDraftKey, inputDialogHint, commentPosition, addComment, null),
                        2
                    )
                }
            })

            // The tag read below is the one bindEmoji set. If the emojis have not been bound yet,
            // the cast gives null and no emoji is preselected.
            fun quickEmojiListener(emoji: View) {
                emoji.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onClickDebounce(v: View?) {
                        if (v == null) {
                            return
                        }

                        val act = ContextUtils.getActivity(rootView.context) ?: return

                        eventParamHelper.param("comment_position", commentPosition ?: "quick_emoji")
                        eventParamHelper.param("comment_view_position", commentPosition ?: "quick_emoji")
                        viewModel.ensureCommentGroupId()
                        ClassRegistry.getService(CommentInputLauncher::class.java, 465, 2).launch(
                            act,
                            fm,
                            buildCommentParams(eventParamHelper, viewModel, enableRepost, inputDialogDraftKey, inputDialogHint, commentPosition, addComment, emoji.tag as? EmojiModel),
                            1
                        )

                        // Reports from a separate helper built from the shared one. The
                        // click_position set here therefore does not leak into the shared
                        // parameters.
                        EventParamHelper(eventParamHelper, "emoji_click_listener").run {
                            param("click_position", "bottom_bar_quick_emoji")
                            ClassRegistry.getService(CommentEventReporter::class.java, 466, 2).report(this)
                        }
                    }
                })
            }

            quickEmojiListener(quickEmoji1)
            quickEmojiListener(quickEmoji2)

            if (openCommentDialog == true) {
                // Goes through the same debounced listener as a real tap, including its checks for
                // the activity and the event parameters.
                postCommentLayout.performClick()
            }

            // Opens the input with the given activity instead of one looked up from the context.
            // The config here has no draft key, no comment_area values and no selected emoji, and
            // the launch call passes no mode argument.
            if (isFastCommentComment) {
                viewModel.ensureCommentGroupId()
                eventParamHelper.param("is_open_input", true)
                ClassRegistry.getService(CommentInputLauncher::class.java, 465, 2).launch(
                    activity,
                    fm,
                    CommentConfig().apply {
                        setMediaFast(!enableRepost)
                        setCommentPosition(inputDialogHint ?: addComment)
                        setEventParamHelper(eventParamHelper)
                    }
                )
            }
        } else {
            // Only the main layout is turned off here. Listeners set on the emoji buttons by an
            // earlier enabled binding stay in place.
            postCommentLayout.setOnClickListener(EmptyClickListener)
            commentBarText.text = rootView.context.resources.getString(R.string.mh)
        }
    }

    /**
     * A single shared object. Every disabled bar reuses it, and each tap only shows the
     * R.string.mh toast.
     */
    object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ToastUtils.showToast(R.string.mh, 0)
        }
    }
}
