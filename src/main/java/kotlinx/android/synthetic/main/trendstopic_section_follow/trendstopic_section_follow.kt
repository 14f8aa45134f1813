// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_section_follow; a view that the shown layout lacks gives null.
package kotlinx.android.synthetic.main.trendstopic_section_follow

import android.view.View
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

val LayoutContainer.iv_check: View? get() = containerView?.findViewById(R.id.iv_check)
val LayoutContainer.iv_plus: View? get() = containerView?.findViewById(R.id.iv_plus)
val LayoutContainer.tv_follow: View? get() = containerView?.findViewById(R.id.tv_follow)
