package com.bytedance.i18n.search.ugc.popup.topic.popup

import com.bytedance.i18n.search.ugc.topic.result.TopicSearchFragment

/** The topic popup of the post editor once a word follows "#": the topics found for that word. */
class TopicPopupFragment : TopicSearchFragment()
