package com.ss.android.buzz.model

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName

/** 搜索结果数据model */
class SearchItemListResp (
    @SerializedName("items")
    val items: List<JigsawCellModel>? = null,
) : SearchBaseResponse()
