package com.ss.android.article.ugc.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.UgcTitleBean

/**
 * Media added to a post that is being edited, sent globally for its publish page to take, with the
 * title that the editor gave it; null media when adding ended with nothing to add.
 */
class AddedMediaAction(val mediasBean: UgcMediasBean?, val titleBean: UgcTitleBean? = null) : HeloAction()

/** The same action under the name that the chooser's strategy sends it by. */
typealias SendAddedMediaAction = AddedMediaAction
