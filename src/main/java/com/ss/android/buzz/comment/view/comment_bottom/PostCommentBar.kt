/*
 * Inflates a comment bar from a view stub and wires its tap targets to open the comment input
 * screen, or to show a toast when commenting is not supported. The constructor picks one of two
 * layouts through a settings lookup and caches the text view and three media buttons.
 * setCommentInfo and setPostProvider store state that bind reads later. bind writes tracking keys
 * into the caller's EventParamHelper, sets the bar text and installs listeners that call
 * prepareForInput before launching input through CommentInputLauncher, and that one helper
 * instance is shared by every listener and launch.
 */
package com.ss.android.buzz.comment.view.comment_bottom

import android.view.View
import android.view.ViewStub
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.getActivity
import com.ss.android.buzz.comment.CommentActionHelper
import com.ss.android.buzz.comment.CommentHintConfig
import com.ss.android.buzz.comment.CommentInputLauncher
import com.ss.android.buzz.comment.event.CommentEventReporter
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.input.CommentInputParams
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

class PostCommentBar(val rootView: View) : CommentBarView {

    /**
     * Resolved once at construction. bind shows it only when it is not blank, otherwise it uses
     * the default string resource.
     */
    private val hintText: String =
        ClassRegistry.require(CommentHintConfig::class.java, 463, 2).getCommentHint()

    /**
     * The inflated stub content. It is the tappable bar itself and is also what
     * getPostCommentLayout returns.
     */
    private val postCommentLayout :View

    private val commentBarText: SSTextView
    private val emojiButton: SimpleImageView
    private val picButton: SimpleImageView
    private val gifButton: SimpleImageView

    /**
     * Must be non-null before bind runs with supportComment true, because bind reads commentNum
     * through !!.
     */
    private var commentInfo: ArticleModel? = null

    /**
     * Optional. It is read only when the bar is tapped, to fill repost_comment_position.
     */
    private var postProvider: ICommentPostProvider? = null

    init {
        // A ViewStub inflates only once and then leaves its parent, so only one PostCommentBar can
        // be built per rootView.
        val viewStub: ViewStub = rootView.findViewById(R.id.view_stub_post_comment)
        // The layout resource has to be set before inflate() below, or the stub has nothing to
        // inflate.
        viewStub.layoutResource = ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).selectLayout(
            R.layout.comment_post_comment_layout_v1,
            R.layout.comment_post_comment_layout_v1_rebranding
        )
        postCommentLayout = viewStub.inflate()
        commentBarText = postCommentLayout.findViewById(R.id.comment_bar_text)
        emojiButton = postCommentLayout.findViewById(R.id.comment_bar_emoji_btn)
        picButton = postCommentLayout.findViewById(R.id.comment_bar_pic_btn)
        gifButton = postCommentLayout.findViewById(R.id.comment_bar_gif_btn)
    }

    override fun getPostCommentLayout(): View {
        return postCommentLayout
    }

    override fun setPostProvider(commentPost: ICommentPostProvider) {
        this.postProvider = commentPost
    }

    override fun setCommentInfo(info: ArticleModel?) {
        commentInfo = info
    }

    override fun bind(
        eventParamHelper: EventParamHelper,
        activity: FragmentActivity,
        fm: FragmentManager,
        viewModel: CommentActionHelper,
        supportComment: Boolean,
        hideCommentBar: Boolean,
        openInput: Boolean,
        mediaId: Long?,
        commentTitle: String?,
        commentArea: String?,
        clickPostBtn: Boolean?,
    ) {
        // When this is false, only the bar gets a listener (the toast). The emoji, picture and GIF
        // buttons get none from this method.
        if (supportComment) {
            // A null commentArea falls back to "bottom_bar" for both position keys.
            eventParamHelper.put("comment_position", commentArea ?: "bottom_bar")
            eventParamHelper.put("comment_view_position", commentArea ?: "bottom_bar")
            // A commentNum of 5 gives 0, while 0 or a negative count gives 1.
            eventParamHelper.put(
                "if_zero_comment",
                if (commentInfo!!.commentNum > 0) 0 else 1
            )

            val defaultTitle = rootView.context.resources.getString(R.string.bab)
            // With a hint of "  ", isNotBlank fails and the bar shows defaultTitle.
            commentBarText.text = if (hintText.isNotBlank()) hintText else defaultTitle

            // This uses the activity found from rootView's context, not the bind parameter of the
            // same name. If no activity is found, the tap does nothing.
            postCommentLayout.setOnClickListener {
                rootView.context.getActivity()?.let { activity ->
                    viewModel.prepareForInput()
                    ClassRegistry.require(CommentInputLauncher::class.java, 465, 2).launchInput(
                        activity, fm,
                        CommentInputParams().also { params ->
                            params.setShowCommentBar(!hideCommentBar)
                            params.setCommentTitle(commentTitle ?: defaultTitle)
                            mediaId?.let { params.setMediaId(it.toString()) }
                            // apply mutates the shared helper, so these keys stay on it and go out
                            // with later emoji, picture, GIF and open-input launches.
                            params.setEventParamHelper(eventParamHelper.apply {
                                put("comment_area", commentArea ?: "comment_action_bar")
                                // A REPOST provider gives "repost_bottom_bar". Any other type, or
                                // no provider at all, gives an empty string.
                                put("repost_comment_position", when (postProvider?.getPostType()) {
                                    ICommentPostProvider.POST_TYPE.REPOST -> "repost_bottom_bar"
                                    else -> ""
                                })
                                put("enter_sub_tab", commentArea ?: "comment")
                            })
                            // The view model's own helper may be null. Only comment_area is copied
                            // onto it.
                            viewModel.getEventParamHelper().let {
                                it?.put("comment_area", commentArea ?: "comment_action_bar")
                            }
                        }
                    )
                }
            }

            emojiButton.setOnClickListener(
                EmojiClickListener(viewModel, activity, fm, hideCommentBar, commentTitle, defaultTitle, mediaId, eventParamHelper)
            )
            picButton.setOnClickListener(
                PicClickListener(viewModel, activity, fm, hideCommentBar, commentTitle, defaultTitle, mediaId, eventParamHelper)
            )
            gifButton.setOnClickListener(
                GifClickListener(viewModel, activity, fm, hideCommentBar, commentTitle, defaultTitle, mediaId, eventParamHelper)
            )

            // Runs after every listener is installed, because performClick calls the bar listener
            // at once. It comes before the openInput check, so both paths can launch in one bind.
            if (clickPostBtn == true) {
                postCommentLayout.performClick()
            }

            // Unlike a bar tap, this launch sets no media id and adds none of the tap-time keys.
            // is_open_input stays true on the shared helper afterwards.
            if (openInput) {
                viewModel.prepareForInput()
                eventParamHelper.put("is_open_input", true)
                ClassRegistry.require(CommentInputLauncher::class.java, 465, 2).launchInput(
                    activity, fm, CommentInputParams().also { params ->
                        params.setShowCommentBar(!hideCommentBar)
                        params.setCommentTitle(commentTitle ?: defaultTitle)
                        params.setEventParamHelper(eventParamHelper)
                    }
                )
            }
        } else {
            // One shared stateless listener. It shows the same string resource that the bar text
            // is set to on the next line.
            postCommentLayout.setOnClickListener(ToastClickListener)
            commentBarText.text = rootView.context.resources.getString(R.string.mh)
        }
    }

    /**
     * Captures bind's arguments at the time the listener is built. It differs from the picture and
     * GIF listeners only in the extra launchInput argument and the image_type value.
     */
    private class EmojiClickListener(
        private val viewModel: CommentActionHelper,
        private val activity: FragmentActivity,
        private val fm: FragmentManager,
        private val hideCommentBar: Boolean,
        private val commentTitle: String?,
        private val defaultTitle: String,
        private val mediaId: Long?,
        private val eventParamHelper: EventParamHelper,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            viewModel.prepareForInput()
            ClassRegistry.require(CommentInputLauncher::class.java, 465, 2).launchInput(
                activity, fm, CommentInputParams().also { params ->
                    params.setShowCommentBar(!hideCommentBar)
                    params.setCommentTitle(commentTitle ?: defaultTitle)
                    mediaId?.let { params.setMediaId(it.toString()) }
                    params.setEventParamHelper(eventParamHelper)
                }, 2
            )
            // image_type is written after launchInput, onto the same helper the params already
            // hold, and it replaces the value left by any earlier button tap.
            eventParamHelper.put("image_type", "emoji")
            ClassRegistry.require(CommentEventReporter::class.java, 466, 2).reportImageClick(eventParamHelper)
        }
    }

    /**
     * Same flow as the emoji listener, passing 3 to launchInput and reporting "local_img".
     */
    private class PicClickListener(
        private val viewModel: CommentActionHelper,
        private val activity: FragmentActivity,
        private val fm: FragmentManager,
        private val hideCommentBar: Boolean,
        private val commentTitle: String?,
        private val defaultTitle: String,
        private val mediaId: Long?,
        private val eventParamHelper: EventParamHelper,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            viewModel.prepareForInput()
            ClassRegistry.require(CommentInputLauncher::class.java, 465, 2).launchInput(
                activity, fm, CommentInputParams().also { params ->
                    params.setShowCommentBar(!hideCommentBar)
                    params.setCommentTitle(commentTitle ?: defaultTitle)
                    mediaId?.let { params.setMediaId(it.toString()) }
                    params.setEventParamHelper(eventParamHelper)
                }, 3
            )
            eventParamHelper.put("image_type", "local_img")
            ClassRegistry.require(CommentEventReporter::class.java, 466, 2).reportImageClick(eventParamHelper)
        }
    }

    /**
     * Same flow as the emoji listener, passing 4 to launchInput and reporting "gif".
     */
    private class GifClickListener(
        private val viewModel: CommentActionHelper,
        private val activity: FragmentActivity,
        private val fm: FragmentManager,
        private val hideCommentBar: Boolean,
        private val commentTitle: String?,
        private val defaultTitle: String,
        private val mediaId: Long?,
        private val eventParamHelper: EventParamHelper,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            viewModel.prepareForInput()
            ClassRegistry.require(CommentInputLauncher::class.java, 465, 2).launchInput(
                activity, fm, CommentInputParams().also { params ->
                    params.setShowCommentBar(!hideCommentBar)
                    params.setCommentTitle(commentTitle ?: defaultTitle)
                    mediaId?.let { params.setMediaId(it.toString()) }
                    params.setEventParamHelper(eventParamHelper)
                }, 4
            )
            eventParamHelper.put("image_type", "gif")
            ClassRegistry.require(CommentEventReporter::class.java, 466, 2).reportImageClick(eventParamHelper)
        }
    }

    /**
     * Used for the bar when bind gets supportComment false. It shows a short toast on every tap.
     */
    private object ToastClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ToastUtils.showResource(R.string.mh, Toast.LENGTH_SHORT)
        }
    }
}
