package com.bytedance.i18n.business.service.feed.lifecycle.model

import android.view.View

/**
 * Hands a feed's components the layout that the feed shows when it is empty, to fill.
 */
class ContainerModel(val container: View)
