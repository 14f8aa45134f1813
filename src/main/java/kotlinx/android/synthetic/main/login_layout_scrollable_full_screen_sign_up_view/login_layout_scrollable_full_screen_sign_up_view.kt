// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout login_layout_scrollable_full_screen_sign_up_view.
package kotlinx.android.synthetic.main.login_layout_scrollable_full_screen_sign_up_view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.link.UrlSpanTextView
import world.social.group.video.share.R

val View.account_login_hint_tv: UrlSpanTextView get() = findViewById(R.id.account_login_hint_tv)!!
val View.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)!!
