// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout football_live_video_item_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.football_live_video_item_view.view

import android.view.View
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.football.matchdetail.liveroom.view.LiveAuthorBaseView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

val View.author_view: LiveAuthorBaseView get() = findViewById(R.id.author_view)!!
val View.iv_cover: FrescoImageView get() = findViewById(R.id.iv_cover)!!
val View.tv_content: SSTextView get() = findViewById(R.id.tv_content)!!
val View.tv_tag: SSTextView get() = findViewById(R.id.tv_tag)!!
