// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_widget_fragment.
package kotlinx.android.synthetic.main.trendstopic_widget_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.business.topic.refactor.trends.view.TopicEmojiAnimView
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.BuzzUgcChallengeDetailToolBar
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.recommenduser.view.BuzzUserRecommendCardView
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.roundcorner.RoundCornerFrameLayout
import world.social.group.video.share.R

val Fragment.anim_view: TopicEmojiAnimView get() = requireView().findViewById(R.id.anim_view)!!
val Fragment.discussion_bar_avatar: AvatarView get() = requireView().findViewById(R.id.discussion_bar_avatar)!!
val Fragment.discussion_bar_emoji: View get() = requireView().findViewById(R.id.discussion_bar_emoji)!!
val Fragment.discussion_bar_text: TextView get() = requireView().findViewById(R.id.discussion_bar_text)!!
val Fragment.ic_avatar: AvatarView get() = requireView().findViewById(R.id.ic_avatar)!!
val Fragment.iv_emoji: FrescoImageView get() = requireView().findViewById(R.id.iv_emoji)!!
val Fragment.iv_rule: View get() = requireView().findViewById(R.id.iv_rule)!!
val Fragment.layout_icon: View get() = requireView().findViewById(R.id.layout_icon)!!
val Fragment.layout_input: View get() = requireView().findViewById(R.id.layout_input)!!
val Fragment.layout_reactions: RoundCornerFrameLayout get() = requireView().findViewById(R.id.layout_reactions)!!
val Fragment.lottie_emoji: LottieAnimationView get() = requireView().findViewById(R.id.lottie_emoji)!!
val Fragment.root_view: BuzzUserRecommendCardView get() = requireView().findViewById(R.id.root_view)!!
val Fragment.title_bar: BuzzUgcChallengeDetailToolBar get() = requireView().findViewById(R.id.title_bar)!!
val Fragment.tv_post_hint: TextView get() = requireView().findViewById(R.id.tv_post_hint)!!
val Fragment.tv_post_hint_2: TextView get() = requireView().findViewById(R.id.tv_post_hint_2)!!
val Fragment.ugc_bar: View get() = requireView().findViewById(R.id.ugc_bar)!!
val Fragment.ugc_bar_discussion: View get() = requireView().findViewById(R.id.ugc_bar_discussion)!!
