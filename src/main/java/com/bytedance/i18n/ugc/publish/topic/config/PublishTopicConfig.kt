/*
 * Implements PublishState: label and path are kept per instance in memory, while enabled and count
 * are read from UgcSettings.holder on each call, never cached.
 */
package com.bytedance.i18n.ugc.publish.topic.config

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.article.ugc.draft3.PublishState

@ServiceBinding(impl = PublishState::class)
class PublishTopicConfig : PublishState {
    private var label: String? = null

    /**
     * Defaults to an empty string, so getPath returns non-null even before setPath runs.
     */
    private var path: String = ""

    override fun getLabel(): String? = label

    override fun setLabel(label: String?) {
        this.label = label
    }

    override fun getPath(): String = path

    override fun setPath(path: String) {
        this.path = path
    }

    override fun isEnabled(): Boolean {
        return UgcSettings.holder.isTopicEnabled()
    }

    override fun getCount(): Int {
        return UgcSettings.holder.getTopicCount()
    }
}
