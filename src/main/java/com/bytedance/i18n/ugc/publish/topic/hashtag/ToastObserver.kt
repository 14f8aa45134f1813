/*
 * Passes each observed string to the publish state service as its path; this code itself displays
 * nothing.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.Observer
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.article.ugc.draft3.PublishState

class ToastObserver : Observer<String> {
    @Override
    override fun onChanged(value: String) {
        showToast(value)
    }

    fun showToast(path: String) {
        ClassRegistry.getService(PublishState::class.java, 428, 2).setPath(path)
    }
}
