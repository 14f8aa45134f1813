// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout profile_rebranding_user_info_layout.
package kotlinx.android.synthetic.main.profile_rebranding_user_info_layout

import android.view.View
import android.widget.TextView
import com.ss.android.uilib.nameicon.NameIconView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

/**
 * Resolves the user info section's views through a LayoutContainer. Each getter asserts
 * containerView with !!, so a container whose view is still null throws NullPointerException. It
 * then searches that view with findViewById and asserts the result too. Package
 * main.profile_user_info_layout declares the same property names on LayoutContainer, so a file
 * importing both packages meets ambiguous names.
 */
val LayoutContainer.gender_creator_separate: View get() = containerView!!.findViewById(R.id.gender_creator_separate)!!
val LayoutContainer.profile_gender_text: TextView get() = containerView!!.findViewById(R.id.profile_gender_text)!!
val LayoutContainer.profile_switch_account_icon: View get() = containerView!!.findViewById(R.id.profile_switch_account_icon)!!
val LayoutContainer.profile_user_desc: TextView get() = containerView!!.findViewById(R.id.profile_user_desc)!!
val LayoutContainer.profile_user_name: NameIconView get() = containerView!!.findViewById(R.id.profile_user_name)!!
