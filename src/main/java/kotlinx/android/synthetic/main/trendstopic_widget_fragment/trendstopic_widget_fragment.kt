// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_widget_fragment.
package kotlinx.android.synthetic.main.trendstopic_widget_fragment

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.business.topic.refactor.rebranding.TopicTitleBar
import com.bytedance.i18n.business.topic.refactor.trends.view.TopicEmojiAnimView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.roundcorner.RoundCornerFrameLayout
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

/**
 * Every getter in this file goes through containerView!!. Reading any of them from a
 * LayoutContainer whose containerView is null throws NullPointerException before the lookup
 * starts. The second !! throws when the id is missing under that container.
 */
val LayoutContainer.anim_view: TopicEmojiAnimView get() = containerView!!.findViewById(R.id.anim_view)!!
val LayoutContainer.discussion_bar_avatar: AvatarView get() = containerView!!.findViewById(R.id.discussion_bar_avatar)!!
val LayoutContainer.discussion_bar_emoji: View get() = containerView!!.findViewById(R.id.discussion_bar_emoji)!!
val LayoutContainer.discussion_bar_text: TextView get() = containerView!!.findViewById(R.id.discussion_bar_text)!!
val LayoutContainer.ic_avatar: AvatarView get() = containerView!!.findViewById(R.id.ic_avatar)!!
/**
 * iv_emoji is also declared on LayoutContainer, with the same type, in the
 * trendstopic_select_emoji_item package. A use site that imports both is ambiguous, so a caller
 * picks one package or renames on import.
 */
val LayoutContainer.iv_emoji: FrescoImageView get() = containerView!!.findViewById(R.id.iv_emoji)!!
val LayoutContainer.iv_rule: View get() = containerView!!.findViewById(R.id.iv_rule)!!
val LayoutContainer.layout_icon: View get() = containerView!!.findViewById(R.id.layout_icon)!!
val LayoutContainer.layout_input: View get() = containerView!!.findViewById(R.id.layout_input)!!
/**
 * layout_reactions is typed RoundCornerFrameLayout, so the layout must use that class under this
 * id or the read throws ClassCastException.
 */
val LayoutContainer.layout_reactions: RoundCornerFrameLayout get() = containerView!!.findViewById(R.id.layout_reactions)!!
val LayoutContainer.lottie_emoji: LottieAnimationView get() = containerView!!.findViewById(R.id.lottie_emoji)!!
/**
 * findViewById checks the view it is called on before its children. If containerView itself
 * carries this id, root_view is containerView rather than a child.
 */
val LayoutContainer.root_view: View get() = containerView!!.findViewById(R.id.root_view)!!
val LayoutContainer.title_bar: TopicTitleBar get() = containerView!!.findViewById(R.id.title_bar)!!
val LayoutContainer.tv_post_hint: TextView get() = containerView!!.findViewById(R.id.tv_post_hint)!!
val LayoutContainer.tv_post_hint_2: TextView get() = containerView!!.findViewById(R.id.tv_post_hint_2)!!
val LayoutContainer.ugc_bar: View get() = containerView!!.findViewById(R.id.ugc_bar)!!
val LayoutContainer.ugc_bar_discussion: View get() = containerView!!.findViewById(R.id.ugc_bar_discussion)!!
