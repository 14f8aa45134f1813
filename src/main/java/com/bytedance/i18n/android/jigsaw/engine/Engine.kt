package com.bytedance.i18n.android.jigsaw.engine

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.ss.android.dataprovider.transform.DataTransform

/** The engine's transform step: a fetched feed response into the page's stream model. */
typealias Engine = DataTransform<EngineRequest, Any, JigsawStreamModel<JigsawCellModel>, ProviderRequestParam>
