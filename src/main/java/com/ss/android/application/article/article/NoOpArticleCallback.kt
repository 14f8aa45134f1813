/*
 * Empty ArticleCallback registered through ServiceBinding. It has no context, ignores updates and
 * errors, and reports itself active because isDetached is always false.
 */
package com.ss.android.application.article.article

import com.bytedance.i18n.di.ServiceBinding
import android.content.Context

@ServiceBinding(ArticleCallback::class)
class NoOpArticleCallback : ArticleCallback {
    override fun getContext(): Context? {
        return null
    }

    override fun onArticleUpdated(position: Int, article: Article) {
    }

    override fun onError(e: Exception) {

    }

    override fun isActive(): Boolean = !isDetached()

    fun isDetached(): Boolean {
        return false
    }
}
