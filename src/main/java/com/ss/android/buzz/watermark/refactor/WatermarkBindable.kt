package com.ss.android.buzz.watermark.refactor

/** A watermark view that shows a material; an exporter binds it before drawing it. */
interface WatermarkBindable<T : WatermarkMaterial> {
    suspend fun bindData(material: T)

    suspend fun bind(material: T) = bindData(material)
}
