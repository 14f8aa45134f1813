package com.bytedance.i18n.business.service.feed.lifecycle.model

import androidx.recyclerview.widget.RecyclerView

/**
 * Hands a feed's components the list of the feed's view once it is set up.
 */
class ComponentModel(val recyclerView: RecyclerView)
