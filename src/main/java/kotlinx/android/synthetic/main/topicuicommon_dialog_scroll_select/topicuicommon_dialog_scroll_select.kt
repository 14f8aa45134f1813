// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout topicuicommon_dialog_scroll_select.
package kotlinx.android.synthetic.main.topicuicommon_dialog_scroll_select

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

val Fragment.switch_board_close: View get() = requireView().findViewById(R.id.switch_board_close)!!
val Fragment.switch_board_done: TextView get() = requireView().findViewById(R.id.switch_board_done)!!
val Fragment.switch_board_recy: RecyclerView get() = requireView().findViewById(R.id.switch_board_recy)!!
val Fragment.switch_board_title: TextView get() = requireView().findViewById(R.id.switch_board_title)!!
