/*
 * Tags each item of an incoming stream with where it came from, FROM_LOCAL when fromLocal is true
 * and FROM_REMOTE otherwise.
 */
package com.bytedance.i18n.android.jigsaw.engine.datainterceptor

import com.bytedance.i18n.android.jigsaw.engine.JigsawInterceptor
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel

class DataSourceDataInterceptor : JigsawInterceptor {
    override fun getName(): String {
        return "DataSourceDataInterceptor"
    }
    override fun intercept(key: EngineRequest, data: JigsawStreamModel<JigsawCellModel>, queryContext: ProviderRequestParam, fromLocal: Boolean) {
        // When data or its list is null there is nothing to tag; the stream is changed in place
        // and nothing is returned.
        data.data?.list?.forEach {
            it.dataSource = if (fromLocal) {
                JigsawItemModel.DataSource.FROM_LOCAL
            } else {
                JigsawItemModel.DataSource.FROM_REMOTE
            }
        }
    }

    /**
     * Int.MAX_VALUE is the largest priority any interceptor can report.
     */
    override fun getPriority(): Int {
        return Int.MAX_VALUE
    }
}
