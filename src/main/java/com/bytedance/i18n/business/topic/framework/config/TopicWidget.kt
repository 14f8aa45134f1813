package com.bytedance.i18n.business.topic.framework.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.base.BuzzBaseFragment

/**
 * The part of a topic page that the topic's type brings under the header, such as its posting
 * bar. The topic page fragment attaches it, has it build its view, and hands on the view's
 * creation, the page's pause and the view's end.
 */
interface TopicWidget {
    fun attach(fragment: BuzzBaseFragment)

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    fun onViewCreated(view: View, savedInstanceState: Bundle?)

    fun onPagePause()

    fun onDestroyView()
}

/** The widget, under the name that the topic page configs return it by. */
typealias TopicWidgetConfig = TopicWidget
