/*
 * Declares a fragment-scoped feed component that also listens for feed events and carries a
 * mutable module key, empty until assigned.
 */
package com.bytedance.i18n.business.trends.feed.card.component

import androidx.fragment.app.Fragment

import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentListener
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent

class ModuleFeedComponent(private val fragment: Fragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager), FeedComponentListener {

    var moduleKey: String = ""
}
