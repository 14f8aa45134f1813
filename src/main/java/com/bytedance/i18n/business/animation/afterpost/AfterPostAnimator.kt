package com.bytedance.i18n.business.animation.afterpost

import androidx.fragment.app.FragmentManager
import com.ss.android.article.ugc.bean.TitleRichContent

/** Shows the animation that follows a post, when its config picks the post's title and id. */
interface AfterPostAnimator {
    fun prepare()

    fun show(title: String, richContentList: List<TitleRichContent>?, animationId: Long, checkId: Long, fragmentManager: FragmentManager)

    fun showAnimation(title: String, richContentList: List<TitleRichContent>?, animationId: Long, checkId: Long, fragmentManager: FragmentManager) =
        show(title, richContentList, animationId, checkId, fragmentManager)

    fun release()
}
