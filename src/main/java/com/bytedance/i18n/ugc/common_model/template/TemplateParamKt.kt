/*
 * Parses a JSON string into a TemplateParam subclass inside withContext on ThreadPools.get(),
 * picking the subclass by which key is present.
 */
package com.bytedance.i18n.ugc.common_model.template

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.withContext

// JSON carrying "effect_id" is an effect template, anything else a material template
suspend fun String.toTemplateParam(): TemplateParam = withContext(ThreadPools.get()) {
  val paramParser = StringUtils2.toJsonObject(this@toTemplateParam)
  if (paramParser.has("effect_id")) {
    // The parsed object is turned back into a string so Gson can map it onto the chosen class; any
    // Gson parse failure propagates to the caller.
    GsonProvider.get().fromJson<EffectTemplateParam>(paramParser.toString(), EffectTemplateParam::class.java)
  } else {
    GsonProvider.get().fromJson<MaterialTemplateParam>(paramParser.toString(), MaterialTemplateParam::class.java)
  }
}
