// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout ugc_edit_gesture_gesture_controller_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.ugc_edit_gesture_gesture_controller_view.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.ugc.gesture.util.StrokeDashView
import world.social.group.video.share.R

/**
 * These getters search the receiver View and all of its descendants on every read, with no cache.
 * They therefore work on any view that contains this layout, not only its root, and the first
 * match in the search wins when an id repeats.
 */
val View.iv_close: SimpleImageView get() = findViewById(R.id.iv_close)!!
val View.iv_edit: View get() = findViewById(R.id.iv_edit)!!
val View.iv_enlarge: View get() = findViewById(R.id.iv_enlarge)!!
val View.left_top_space: View get() = findViewById(R.id.left_top_space)!!
val View.right_bottom_space: View get() = findViewById(R.id.right_bottom_space)!!
val View.sticker_cover: FrescoImageView get() = findViewById(R.id.sticker_cover)!!
val View.sticker_loading: View get() = findViewById(R.id.sticker_loading)!!
val View.sticker_retry: View get() = findViewById(R.id.sticker_retry)!!
val View.stroke_view: StrokeDashView get() = findViewById(R.id.stroke_view)!!
/**
 * test_ve_tag is typed non-null like the rest. A layout without this id makes the read throw
 * NullPointerException rather than return null.
 */
val View.test_ve_tag: TextView get() = findViewById(R.id.test_ve_tag)!!
val View.view_container: FrameLayout get() = findViewById(R.id.view_container)!!
