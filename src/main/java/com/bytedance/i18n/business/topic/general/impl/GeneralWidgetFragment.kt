/*
 * Supplies the general topic detail layout to the widget fragment base and does nothing extra once
 * its view exists.
 */
package com.bytedance.i18n.business.topic.general.impl

import android.view.View
import com.bytedance.i18n.business.topic.framework.config.AbsWidgetFragment
import world.social.group.video.share.R

class GeneralWidgetFragment : AbsWidgetFragment() {

    override fun getLayoutId() = R.layout.topicgeneral_fragment_topic_detail_general

    override fun onViewCreated(view: View) = Unit
}
