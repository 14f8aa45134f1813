// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout profile_buzz_profile_header_button_layout_cozy.
package kotlinx.android.synthetic.main.profile_buzz_profile_header_button_layout_cozy

import android.view.View
import android.widget.TextView
import world.social.group.video.share.R

/**
 * Looks up the profile header's button views on a View receiver. Each getter runs findViewById on
 * the receiver and asserts non-null with !!, so it throws NullPointerException when the id is
 * absent.
 */
val View.btn_arrow: View get() = findViewById(R.id.btn_arrow)!!
val View.btn_profile_edit_layout: View get() = findViewById(R.id.btn_profile_edit_layout)!!
/**
 * btn_profile_edit_progress is the only entry typed as TextView, so it is the one whose text
 * callers can set without a cast.
 */
val View.btn_profile_edit_progress: TextView get() = findViewById(R.id.btn_profile_edit_progress)!!
val View.btn_profile_favorite_view: View get() = findViewById(R.id.btn_profile_favorite_view)!!
val View.btn_unblock: View get() = findViewById(R.id.btn_unblock)!!
val View.follow_arrow_layout: View get() = findViewById(R.id.follow_arrow_layout)!!
val View.follow_message_layout: View get() = findViewById(R.id.follow_message_layout)!!
