// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout comment_list_normal_item_view.
package kotlinx.android.synthetic.main.comment_list_normal_item_view

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.commentrepostlist.CommentRepostListItemViewRebranding
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.cb_selected: AppCompatCheckBox get() = containerView!!.findViewById(R.id.cb_selected)!!
val LayoutContainer.comment_item_view: ConstraintLayout get() = containerView!!.findViewById(R.id.comment_item_view)!!
val LayoutContainer.list_item_view: CommentRepostListItemViewRebranding get() = containerView!!.findViewById(R.id.list_item_view)!!
