package com.ss.android.uilib.base.page.article

import com.ss.android.framework.page.ArticleAbsFragment

/** An article page whose view can be checked before results reach it. */
abstract class BaseArticleFragment : ArticleAbsFragment() {
    /** True while the page is added, has its view and its activity is not finishing. */
    fun isViewValid(): Boolean = isAdded && view != null && activity?.isFinishing == false
}
