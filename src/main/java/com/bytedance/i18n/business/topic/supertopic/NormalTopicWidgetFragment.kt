package com.bytedance.i18n.business.topic.supertopic

import com.bytedance.i18n.business.topic.general.impl.GeneralWidgetFragment

/** The normal topic's widget under its header: the general one, under the name its config uses. */
typealias NormalTopicWidgetFragment = GeneralWidgetFragment
