/*
 * Implements AfterPostAnimator with empty methods, so callers handed this instance never load a
 * config or show anything.
 */
package com.bytedance.i18n.business.animation.afterpost

import androidx.fragment.app.FragmentManager
import com.ss.android.article.ugc.bean.TitleRichContent

class NoOpAfterPostAnimationController : AfterPostAnimator {

    override fun prepare() {
    }

    override fun show(title: String, richContentList: List<TitleRichContent>?, animationId: Long, checkId: Long, fragmentManager: FragmentManager) {
    }

    override fun release() {
    }
}
