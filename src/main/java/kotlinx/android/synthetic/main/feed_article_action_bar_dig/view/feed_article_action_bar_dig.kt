// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout feed_article_action_bar_dig, looked up on the View that holds them.
package kotlinx.android.synthetic.main.feed_article_action_bar_dig.view

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import world.social.group.video.share.R

val View.basic_action_item_icon: LottieAnimationView get() = findViewById(R.id.basic_action_item_icon)!!
val View.basic_action_item_text: TextView get() = findViewById(R.id.basic_action_item_text)!!
