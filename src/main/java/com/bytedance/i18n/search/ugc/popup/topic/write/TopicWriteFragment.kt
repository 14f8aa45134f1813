package com.bytedance.i18n.search.ugc.popup.topic.write

import com.bytedance.i18n.search.ugc.topic.home.TopicHomeFragment

/**
 * The topic popup of the post editor while only "#" is written: the topics suggested before a
 * word is typed, picked as in the topic picker.
 */
class TopicWriteFragment : TopicHomeFragment()
