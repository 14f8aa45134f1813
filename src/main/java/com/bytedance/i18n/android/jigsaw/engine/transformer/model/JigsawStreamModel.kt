/*
 * Response wrapper whose payload is a StreamDataHolder of DATA. Every constructor argument except
 * errorMessage goes to BaseResp, and the init block sets errorMessage afterwards.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.ConfigModel
import com.ss.android.utils.network.BaseResp

class JigsawStreamModel<DATA>(message: String,
    data: StreamDataHolder<DATA>? = null,
    exception: Exception? = null,
    logId: String? = null,
    errorCode: Int = 0,
    errorMessage: String? = null) : BaseResp<StreamDataHolder<DATA>>(message, data, exception, logId, errorCode) {
    init {
        setErrorMessage(errorMessage)
    }
}
