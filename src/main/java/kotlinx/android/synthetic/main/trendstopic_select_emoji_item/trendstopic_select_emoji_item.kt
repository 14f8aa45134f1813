// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_select_emoji_item.
package kotlinx.android.synthetic.main.trendstopic_select_emoji_item

import android.widget.TextView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.iv_emoji: FrescoImageView get() = containerView!!.findViewById(R.id.iv_emoji)!!
val LayoutContainer.iv_special: FrescoImageView get() = containerView!!.findViewById(R.id.iv_special)!!
val LayoutContainer.tv_count: TextView get() = containerView!!.findViewById(R.id.tv_count)!!
