// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_dialog_topic_admin_panel.
package kotlinx.android.synthetic.main.trendstopic_dialog_topic_admin_panel

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.topic.refactor.trends.admin.view.TopicAdminPanelView
import world.social.group.video.share.R

val Fragment.panel_topic_admin: TopicAdminPanelView get() = requireView().findViewById(R.id.panel_topic_admin)!!
