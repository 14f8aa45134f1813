// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_input_view_layout, looked up on the View that holds them.
package kotlinx.android.synthetic.main.trendstopic_input_view_layout.view

import android.view.View
import android.widget.TextView
import com.ss.android.dynamic.publisher.emoji.view.EmojiBoard
import com.ss.android.uilib.edittext.at.MentionEditText
import world.social.group.video.share.R

val View.emoji_board: EmojiBoard get() = findViewById(R.id.emoji_board)!!
val View.emoji_btn: View get() = findViewById(R.id.emoji_btn)!!
val View.et_comment: MentionEditText get() = findViewById(R.id.et_comment)!!
val View.ime_btn: View get() = findViewById(R.id.ime_btn)!!
val View.ime_layout: View get() = findViewById(R.id.ime_layout)!!
val View.input_layout: View get() = findViewById(R.id.input_layout)!!
val View.text_count: TextView get() = findViewById(R.id.text_count)!!
