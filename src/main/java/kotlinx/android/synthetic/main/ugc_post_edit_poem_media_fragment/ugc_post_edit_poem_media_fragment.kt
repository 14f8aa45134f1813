// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout ugc_post_edit_poem_media_fragment.
package kotlinx.android.synthetic.main.ugc_post_edit_poem_media_fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import world.social.group.video.share.R

/**
 * ugcTitleBarBackViewX and ugcTitleBarBackViewXBlack are separate ids, each looked up on its own.
 * Both must exist in the fragment's view, because a missing one throws NullPointerException
 * through !! instead of giving null.
 */
val Fragment.ugcTitleBarBackViewX: AppCompatImageView get() = requireView().findViewById(R.id.ugcTitleBarBackViewX)!!
val Fragment.ugcTitleBarBackViewXBlack: AppCompatImageView get() = requireView().findViewById(R.id.ugcTitleBarBackViewXBlack)!!
val Fragment.ugcTitleBarPostView: TextView get() = requireView().findViewById(R.id.ugcTitleBarPostView)!!
val Fragment.ugc_background_section: View get() = requireView().findViewById(R.id.ugc_background_section)!!
val Fragment.ugc_media_edit_section: View get() = requireView().findViewById(R.id.ugc_media_edit_section)!!
val Fragment.ugc_post_edit_media_fragment_action_bar: View get() = requireView().findViewById(R.id.ugc_post_edit_media_fragment_action_bar)!!
val Fragment.ugc_post_edit_poem_linear_layout: LinearLayout get() = requireView().findViewById(R.id.ugc_post_edit_poem_linear_layout)!!
/**
 * This ScrollView and the LinearLayout above are found by id alone, so nothing here checks that
 * one contains the other. Each read calls requireView, which throws IllegalStateException once the
 * fragment's view has been destroyed.
 */
val Fragment.ugc_post_edit_poem_media_scrollview: ScrollView get() = requireView().findViewById(R.id.ugc_post_edit_poem_media_scrollview)!!
