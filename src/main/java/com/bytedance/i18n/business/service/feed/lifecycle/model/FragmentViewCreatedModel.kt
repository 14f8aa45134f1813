package com.bytedance.i18n.business.service.feed.lifecycle.model

import android.view.View

/**
 * Tells a feed's components that the feed page's view is created.
 */
class FragmentViewCreatedModel(val view: View)
