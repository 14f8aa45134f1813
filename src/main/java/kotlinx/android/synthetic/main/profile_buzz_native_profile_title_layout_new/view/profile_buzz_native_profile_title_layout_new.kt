// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout profile_buzz_native_profile_title_layout_new, looked up on the View that holds them.
package kotlinx.android.synthetic.main.profile_buzz_native_profile_title_layout_new.view

import android.view.View
import android.widget.ImageView
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconView
import world.social.group.video.share.R

/**
 * Exposes the profile title bar's views as extensions on a View that contains them. Each getter
 * searches the receiver and its descendants with findViewById and asserts the result with !!, so
 * using one on a view inflated from another layout throws NullPointerException. Most entries are
 * typed as plain View and offer only View's members. Those typed as ImageView, AvatarView,
 * NameIconView or SSTextView fail the cast if the layout holds another class under that id.
 */
val View.blur_bg: ImageView get() = findViewById(R.id.blur_bg)!!
val View.blur_shape_bg: View get() = findViewById(R.id.blur_shape_bg)!!
val View.buzz_profile_back: View get() = findViewById(R.id.buzz_profile_back)!!
val View.buzz_profile_insight_btn: View get() = findViewById(R.id.buzz_profile_insight_btn)!!
val View.buzz_profile_report_btn: View get() = findViewById(R.id.buzz_profile_report_btn)!!
val View.buzz_profile_setting_btn: View get() = findViewById(R.id.buzz_profile_setting_btn)!!
/**
 * buzz_profile_setting_btn_icon_badge has its own id, apart from buzz_profile_setting_btn, so
 * callers can show or hide the badge without touching the button.
 */
val View.buzz_profile_setting_btn_icon_badge: View get() = findViewById(R.id.buzz_profile_setting_btn_icon_badge)!!
val View.buzz_profile_setting_layout: View get() = findViewById(R.id.buzz_profile_setting_layout)!!
val View.buzz_profile_share_btn: View get() = findViewById(R.id.buzz_profile_share_btn)!!
val View.buzz_profile_title_info: View get() = findViewById(R.id.buzz_profile_title_info)!!
val View.buzz_profile_title_unblock: View get() = findViewById(R.id.buzz_profile_title_unblock)!!
val View.profile_title_avatar: AvatarView get() = findViewById(R.id.profile_title_avatar)!!
val View.profile_title_name: NameIconView get() = findViewById(R.id.profile_title_name)!!
val View.tv_relationship: SSTextView get() = findViewById(R.id.tv_relationship)!!
