/*
 * Carries the watermark material for a share plus an optional downgrade target.
 */
package com.ss.android.application.article.share.refactor.content

import com.ss.android.buzz.watermark.refactor.WatermarkMaterial

class WatermarkShareContent(
    val waterMarkMaterial: WatermarkMaterial,
    val shareTarget: DowngradeInfo?
) : ShareBaseContent()
