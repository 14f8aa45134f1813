// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout football_live_pure_image_item_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.football_live_pure_image_item_view.view

import android.view.View
import com.ss.android.football.matchdetail.liveroom.view.ImageWithTagView
import world.social.group.video.share.R

val View.iv_main_cover: ImageWithTagView get() = findViewById(R.id.iv_main_cover)!!
