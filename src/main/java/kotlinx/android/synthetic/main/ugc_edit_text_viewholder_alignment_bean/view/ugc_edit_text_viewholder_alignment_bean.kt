// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout ugc_edit_text_viewholder_alignment_bean, looked up on the View that holds them.
package kotlinx.android.synthetic.main.ugc_edit_text_viewholder_alignment_bean.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import world.social.group.video.share.R

val View.alignment_iv: ImageView get() = findViewById(R.id.alignment_iv)!!
val View.alignment_selected: View get() = findViewById(R.id.alignment_selected)!!
val View.alignment_tv: TextView get() = findViewById(R.id.alignment_tv)!!
