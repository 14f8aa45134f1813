// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout mediachooser_fragment_album_tab.
package kotlinx.android.synthetic.main.mediachooser_fragment_album_tab

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.mediachooser.view.MediaChooserActionBar
import world.social.group.video.share.R

/**
 * Resolves the album tab's views from the fragment's root view. Every getter goes through
 * requireView(), so it throws IllegalStateException whenever the fragment has no view. Each also
 * asserts the findViewById result with !!, so an id absent from the inflated layout throws
 * NullPointerException. No result is cached, so code that uses a view many times can keep it in a
 * local.
 */
val Fragment.album_action_bar: MediaChooserActionBar get() = requireView().findViewById(R.id.album_action_bar)!!
val Fragment.album_bucket_container: View get() = requireView().findViewById(R.id.album_bucket_container)!!
val Fragment.album_bucket_recycler_view: RecyclerView get() = requireView().findViewById(R.id.album_bucket_recycler_view)!!
val Fragment.album_category_tab: View get() = requireView().findViewById(R.id.album_category_tab)!!
/**
 * Typed as CheckBox, so callers read and set the checked state on the returned object. Repeated
 * lookups return the same instance as long as the view tree is unchanged.
 */
val Fragment.album_checkbox: CheckBox get() = requireView().findViewById(R.id.album_checkbox)!!
val Fragment.album_no_permission_content: TextView get() = requireView().findViewById(R.id.album_no_permission_content)!!
val Fragment.album_permission_request_button: View get() = requireView().findViewById(R.id.album_permission_request_button)!!
/**
 * findViewById also matches the view it is called on, so this lookup works even when
 * album_root_view is the id of the fragment's root view itself.
 */
val Fragment.album_root_view: ConstraintLayout get() = requireView().findViewById(R.id.album_root_view)!!
val Fragment.album_view_pager: ViewPager2 get() = requireView().findViewById(R.id.album_view_pager)!!
val Fragment.checkbox_top_divider: View get() = requireView().findViewById(R.id.checkbox_top_divider)!!
