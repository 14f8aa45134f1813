/*
 * Turns template effect data into the app's music, image, reset-info and effect beans, wrapping
 * each single URL in a one-item list. fetchBuzzTopic parses the effect's extra JSON on the IO
 * context and picks the topic whose language matches the device region. toUgcVEEffect suspends on
 * that lookup, so the built effect carries the matched topic or null.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser.utils

import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.mv.TemplateEffectParams
import com.bytedance.i18n.ugc.mv.TemplateImageResetInfo
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzMusicStorePlay
import com.ss.android.buzz.BuzzMusicStoreUrl
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The same string is used as the uri and as the only entry in urlList, with no local file.
 */
fun String.toBuzzMusicStorePlay() = BuzzMusicStorePlay(
    uri = this,
    urlList = mutableListOf(
        BuzzMusicStoreUrl(
            this
        )
    ),
    localPath = null
)

fun TemplateEffectParams.toTemplateImageResetInfo() = TemplateImageResetInfo(
    fillMode = picFillMode,
    picInputWidth = picInputWidth,
    picInputHeight = picInputHeight
)

/**
 * Both the large and the small list hold the same single URL.
 */
fun String.toBzImage() = BzImage(
    largeUrlList = mutableListOf(
        UrlListItem(
            this
        )
    ),
    smallUrlList = mutableListOf(
        UrlListItem(
            this
        )
    )
)

/**
 * The id is musicId trimmed and parsed as a Long. When musicId is blank or not numeric, the id
 * falls back to the hash of musicUrl, so " 42 " gives 42 and "abc" gives musicUrl.hashCode().
 */
fun TemplateEffectParams.toBuzzMusic() = BuzzMusic(
    id = musicId.trim().toLongOrNull() ?: musicUrl.hashCode().toLong(),
    title = musicName,
    play = musicUrl.toBuzzMusicStorePlay(),
    cover = coverUrl.toBzImage(),
    source = "template_music_type"
)

/**
 * Returns null when extraInfo is null, when topic_info is missing or blank, when no topic matches
 * the region, or when parsing throws.
 */
suspend fun fetchBuzzTopic(model: EffectModel): BuzzTopic? {
    val extra = model.extraInfo ?: return null
    return withContext(ThreadPools.ioContext()) {
        try {
            // optString with a "" default plus the blank check skips Gson entirely when there is
            // no topic_info.
            JSONObject(extra).optString("topic_info", "")
                .takeIf { it.isNotBlank() }
                ?.let {
                    // The anonymous TypeToken subclass keeps the generic List<EffectTopic> type,
                    // which Gson needs to build typed elements.
                    GsonProvider.getDefaultGson().fromJson<List<EffectTopic>>(
                        it, object : TypeToken<List<EffectTopic>>() {}.type
                    )
                }
                // a missing region matches topics whose language is empty
                ?.find { it.lang == (RegionHelper.getRegion(AppContextHolder.getInstance().getContext())?.toLowerCase() ?: "") }
                ?.let { effectTopic ->
                    effectTopic.buzzTopic
                }
        } catch (e: Exception) {
            // Malformed JSON or Gson errors end up here and give no topic.
            null
        }
    }
}

/**
 * Suspends only because of fetchBuzzTopic; every other field is copied straight from the model or
 * fixed.
 */
suspend fun toUgcVEEffect(model: EffectModel): UgcVEEffect = UgcVEEffect(
    from = "template",
    type = model.typeName,
    effectId = model.id,
    providerName = model.category,
    effectUrls = model.urls,
    linkUrl = "",
    topicBuzz = fetchBuzzTopic(model),
    mvPageFrom = "source_mv"
)
