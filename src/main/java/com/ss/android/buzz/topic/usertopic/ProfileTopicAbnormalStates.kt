package com.ss.android.buzz.topic.usertopic

// The page and footer state rows of the topic list, under the names that its view model and
// fragments give them.
typealias ProfileTopicAbnormalPageState = ProfileTopicListAbnormalPageState
typealias ProfileTopicAbnormalFooterState = ProfileTopicListAbnormalFooterState
