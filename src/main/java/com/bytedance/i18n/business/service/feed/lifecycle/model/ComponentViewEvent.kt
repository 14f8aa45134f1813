package com.bytedance.i18n.business.service.feed.lifecycle.model

import android.view.View

/**
 * Hands a feed's components one of the feed's views once it is made, such as its empty layout.
 */
class ComponentViewEvent(val view: View)
