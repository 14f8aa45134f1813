// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_fragment_topic_admin_pin.
package kotlinx.android.synthetic.main.trendstopic_fragment_topic_admin_pin

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.topic.refactor.trends.titlebar.TrendTopicTitleBar
import world.social.group.video.share.R

val Fragment.topic_search_view: TrendTopicTitleBar get() = requireView().findViewById(R.id.topic_search_view)!!
