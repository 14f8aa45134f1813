/*
 * Turns editor effect models into the post's effect records, tagged with the lite editor source;
 * filters and stickers differ only in the type string given to the shared builder.
 */
package com.bytedance.i18n.ugc.velite.image.editor.utils

import com.bytedance.i18n.mediaedit.editor.model.StickerModel
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.ss.android.article.ugc.bean.UgcVEEffect

private fun EffectModel.toVEEffect(type: String) =
    UgcVEEffect(type, name, effectId, unzipPath, tags, category.key, null, category.name, "source_velite_editor")

fun EffectModel.toFilterEffect(): UgcVEEffect = toVEEffect("filter")

fun StickerModel.toStickerEffect(): UgcVEEffect = effectModel.toVEEffect("sticker")
