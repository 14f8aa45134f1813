// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout profile_follow_guide_dialog.
package kotlinx.android.synthetic.main.profile_follow_guide_dialog

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.nameicon.NameIconView
import world.social.group.video.share.R

/**
 * Gives the follow guide dialog fragment typed handles to its views by calling
 * requireView().findViewById on every access. The !! turns a missing id into NullPointerException,
 * and requireView turns a missing fragment view into IllegalStateException. Only transition_bg is
 * typed as plain View; the rest use their widget classes.
 */
val Fragment.close: SimpleImageView get() = requireView().findViewById(R.id.close)!!
val Fragment.follow_btn: HeloTextView get() = requireView().findViewById(R.id.follow_btn)!!
val Fragment.name: NameIconView get() = requireView().findViewById(R.id.name)!!
val Fragment.transition_bg: View get() = requireView().findViewById(R.id.transition_bg)!!
val Fragment.user_avatar: AvatarView get() = requireView().findViewById(R.id.user_avatar)!!
