package com.ss.android.application.article.largeimage

import com.ss.android.detailaction.ActionContext
import com.ss.android.detailaction.ActionItem

/** A page that shows large images and takes the actions picked on them. */
interface LargeImageHost {
    fun onDetailAction(actionItem: ActionItem, actionContext: ActionContext?)
}
