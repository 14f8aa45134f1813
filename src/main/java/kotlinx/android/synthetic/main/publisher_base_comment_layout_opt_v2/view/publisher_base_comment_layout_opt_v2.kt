// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout publisher_base_comment_layout_opt_v2, looked up on the View that holds them.
package kotlinx.android.synthetic.main.publisher_base_comment_layout_opt_v2.view

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.dynamic.publisher.emoji.view.EmojiBar
import com.ss.android.dynamic.publisher.emoji.view.EmojiBoard
import com.ss.android.uilib.edittext.at.MentionEditText
import world.social.group.video.share.R

/**
 * Resolves the comment composer's views on a View that contains them. Every getter runs
 * findViewById on the receiver and asserts the result with !!, so an absent id throws
 * NullPointerException rather than returning null. Entries typed as CheckBox, EmojiBar,
 * EmojiBoard, MentionEditText, ImageView, FrescoImageView or TextView give callers those classes'
 * members directly; the rest are plain View. Each access repeats the search.
 */
val View.cb_repost: CheckBox get() = findViewById(R.id.cb_repost)!!
val View.click_layout: View get() = findViewById(R.id.click_layout)!!
val View.emoji_bar: EmojiBar get() = findViewById(R.id.emoji_bar)!!
val View.emoji_board: EmojiBoard get() = findViewById(R.id.emoji_board)!!
val View.emoji_btn: View get() = findViewById(R.id.emoji_btn)!!
val View.emoji_ime_layout: View get() = findViewById(R.id.emoji_ime_layout)!!
/**
 * Typed as MentionEditText, so the getter fails the cast if the layout holds a different EditText
 * class under this id.
 */
val View.et_comment: MentionEditText get() = findViewById(R.id.et_comment)!!
val View.gif_btn: ImageView get() = findViewById(R.id.gif_btn)!!
val View.gif_lable: View get() = findViewById(R.id.gif_lable)!!
val View.hint_repost: View get() = findViewById(R.id.hint_repost)!!
val View.ime_btn: View get() = findViewById(R.id.ime_btn)!!
val View.ime_layout: View get() = findViewById(R.id.ime_layout)!!
val View.input_layout: View get() = findViewById(R.id.input_layout)!!
/**
 * pic_btn and gif_btn are ImageView, while emoji_btn and ime_btn are plain View. Only the first
 * two accept image calls without a cast.
 */
val View.pic_btn: ImageView get() = findViewById(R.id.pic_btn)!!
val View.pic_clear_view_holder: View get() = findViewById(R.id.pic_clear_view_holder)!!
val View.pic_container: View get() = findViewById(R.id.pic_container)!!
val View.pic_thumbnail: FrescoImageView get() = findViewById(R.id.pic_thumbnail)!!
val View.repost_arrow: View get() = findViewById(R.id.repost_arrow)!!
val View.repost_desc: TextView get() = findViewById(R.id.repost_desc)!!
/**
 * Like every getter here, this one caches nothing. A view replaced under the same receiver is
 * found afresh on the next access.
 */
val View.text_count: TextView get() = findViewById(R.id.text_count)!!
