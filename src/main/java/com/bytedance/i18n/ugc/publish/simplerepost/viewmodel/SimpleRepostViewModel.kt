/*
 * Holds the repost screen's state: three event channels for refresh, exit and actions, plus meta
 * and trace parameters.
 */
package com.bytedance.i18n.ugc.publish.simplerepost.viewmodel

import androidx.lifecycle.ViewModel

import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.publish.simple.PublishSimpleViewModel
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.repost.RepostMetaParam

class SimpleRepostViewModel : ViewModel(), PublishSimpleViewModel {
    override val refreshEvent: MessageChannel<Unit> = MessageChannel()
    override val exitEvent = MessageChannel<Unit>()
    override val actionEvent = MessageChannel<Unit>()
    /**
     * Both lateinit properties throw if they are read before the caller assigns them.
     */
    lateinit var metaParam: RepostMetaParam
    override lateinit var traceParams: UgcTraceParams
}
