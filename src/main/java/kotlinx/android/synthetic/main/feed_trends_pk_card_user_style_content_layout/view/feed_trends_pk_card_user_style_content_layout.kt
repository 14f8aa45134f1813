// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_trends_pk_card_user_style_content_layout, looked up on the View that holds them.
package kotlinx.android.synthetic.main.feed_trends_pk_card_user_style_content_layout.view

import android.view.View
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.tv_title: SSTextView get() = findViewById(R.id.tv_title)!!
