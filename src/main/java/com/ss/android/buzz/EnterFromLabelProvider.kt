/*
 * Registered through ServiceBinding as an EnterFromProvider. It supplies a fixed list of
 * enter-from labels and a hook that may update an ArticleInfo based on an experiment flag.
 */
package com.ss.android.buzz

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.experiment.ExperimentFlag

@ServiceBinding(value = EnterFromProvider::class)
class EnterFromLabelProvider : EnterFromProvider {
    /**
     * A new mutable list is built on every call, so a caller's changes never reach later callers.
     */
    override fun getEnterFromLabels(): MutableList<EnterFromLabel> = mutableListOf(
        EnterFromLabel.DETAIL_CONTENT,
        EnterFromLabel.MEDIA_VIEWER,
        EnterFromLabel.PHOTO_VIEWER
    )

    override fun updateArticleInfo(articleInfo: ArticleInfo) {
        // When the flag reports this article type as enabled, the count rises by one and status
        // becomes 1; otherwise the article is left as it was.
        if (ClassRegistry.requireInstance(ExperimentFlag::class.java, 177, 2).isEnabled(articleInfo.getArticleType())) {
            articleInfo.setCount(articleInfo.getCount() + 1)
            articleInfo.setStatus(1)
        }
    }
}
