/*
 * A fragment-scoped ViewModel that exposes three unit message channels (dismiss, exit, action) and
 * trace params, which must be assigned before they are read.
 */
package com.bytedance.i18n.ugc.publish.simple.simplepublish.viewmodel

import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.publish.simple.PublishSimpleViewModel
import com.ss.android.article.ugc.bean.UgcTraceParams

class SimplePublishViewModel : ViewModel(), PublishSimpleViewModel{

    override val dismissMessage = MessageChannel<Unit>()
    override val exitEvent = MessageChannel<Unit>()
    override val actionEvent = MessageChannel<Unit>()

    override lateinit var traceParams: UgcTraceParams
}
