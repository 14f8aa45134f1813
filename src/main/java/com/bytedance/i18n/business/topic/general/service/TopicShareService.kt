package com.bytedance.i18n.business.topic.general.service

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzTopic

/** Shares a topic from one of its pages; the position names the page for the share's events. */
interface TopicShareService {
    fun shareTopic(activity: FragmentActivity, topic: BuzzTopic, position: String)
}

/** Hands the topic's name and link to the apps that the system offers for sharing text. */
@ServiceBinding(TopicShareService::class)
class TopicShareServiceImpl : TopicShareService {
    override fun shareTopic(activity: FragmentActivity, topic: BuzzTopic, position: String) {
        val text = listOf(topic.name, topic.shareUrl).filter { it.isNotBlank() }.joinToString("\n")
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
            .putExtra("position", position)
        activity.startActivity(Intent.createChooser(send, topic.name))
    }
}
