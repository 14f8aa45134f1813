package com.ss.android.buzz.topic.view

import com.ss.android.uilib.pagestate.PageStateAdapter

/** The whole-page loading and error row of a user's topic list, under the name the newer page uses. */
typealias ProfileTopicAbnormalPageBinder = PageStateAdapter
