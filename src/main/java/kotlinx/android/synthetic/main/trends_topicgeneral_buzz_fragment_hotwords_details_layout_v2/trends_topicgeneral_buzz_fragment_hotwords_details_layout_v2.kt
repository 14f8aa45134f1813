// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trends_topicgeneral_buzz_fragment_hotwords_details_layout_v2.
package kotlinx.android.synthetic.main.trends_topicgeneral_buzz_fragment_hotwords_details_layout_v2

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import world.social.group.video.share.R

/**
 * These reads go through requireView(), so they only work between the fragment's view creation and
 * its destruction. Each read repeats the findViewById tree search, so code that touches one view
 * many times, for example in a scroll callback, can keep it in a local.
 */
val Fragment.back: IconFontImageView get() = requireView().findViewById(R.id.back)!!
val Fragment.banner_guide: View get() = requireView().findViewById(R.id.banner_guide)!!
val Fragment.banner_image: FrescoImageView get() = requireView().findViewById(R.id.banner_image)!!
val Fragment.hotwords_appbar: AppBarLayout get() = requireView().findViewById(R.id.hotwords_appbar)!!
val Fragment.hotwords_recyclerview: RecyclerView get() = requireView().findViewById(R.id.hotwords_recyclerview)!!
val Fragment.hotwords_title: SSTextView get() = requireView().findViewById(R.id.hotwords_title)!!
val Fragment.iv_banner_guide_icon: FrescoImageView get() = requireView().findViewById(R.id.iv_banner_guide_icon)!!
/**
 * iv_close is also declared as a Fragment extension, with the same type, in the
 * trendstopic_after_follow_guide package. The import decides which declaration a caller gets. Both
 * resolve against whatever view the fragment holds.
 */
val Fragment.iv_close: SimpleImageView get() = requireView().findViewById(R.id.iv_close)!!
val Fragment.iv_floating_ball: FrescoImageView get() = requireView().findViewById(R.id.iv_floating_ball)!!
/**
 * swipe_refresh_layout has the same name, receiver and type in the
 * trendstopic_fragment_related_user_layout package. A use site that imports both is ambiguous, so
 * a caller imports only one.
 */
val Fragment.swipe_refresh_layout: SwipeRefreshLayoutCustom get() = requireView().findViewById(R.id.swipe_refresh_layout)!!
val Fragment.title_shadow: View get() = requireView().findViewById(R.id.title_shadow)!!
val Fragment.toolbar_back: View get() = requireView().findViewById(R.id.toolbar_back)!!
val Fragment.tv_banner_guide_text: TextView get() = requireView().findViewById(R.id.tv_banner_guide_text)!!
