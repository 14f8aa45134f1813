/*
 * Loads the emoji catalogue once and answers lookups by emoji text such as "[:lol]". loadConfig
 * reads a JSON list from the directory named by the "emoji" channel value and falls back to the
 * bundled asset. It keeps each entry that has an image: codes up to the built-in table size use a
 * drawable resource, and higher codes are kept only if their PNG exists in that directory. Kept
 * models fill a map keyed by value and an ordered list. Every public lookup calls loadConfig
 * first, so no separate init call is needed, and downloaded PNGs are decoded on demand into a
 * bitmap cache.
 */
package com.ss.android.dynamic.publisher.emoji.manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bytedance.i18n.foundation.gecko.OfflineResourceManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.dynamic.publisher.emoji.parser.EmojiParser
import com.ss.android.dynamic.publisher.resource.ResourceReader
import com.ss.android.emoji.model.EmojiModel
import org.json.JSONArray
import world.social.group.video.share.R
import java.io.File
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

object EmojiManager {
    /**
     * Set by the first loadConfig call before loading starts, so later calls return at once even
     * if that load threw.
     */
    private val loaded = AtomicBoolean(false)
    private const val FILE_NAME = "emoji_config.txt"
    private val map = HashMap<String, EmojiModel>()
    private val list = ArrayList<EmojiModel>()
    /**
     * Decoded bitmaps keyed by the number passed to loadDrawable; a null value records a file that
     * failed to decode, so it is not decoded again.
     */
    private val cache = WeakHashMap<Int, Bitmap?>()
    /**
     * Path prefix that FILE_NAME and the PNG names are appended to directly, with no separator
     * added.
     */
    private val emoji: String = OfflineResourceManager.getChannelValue("emoji")
    /**
     * Built-in resources for codes 1 to 51; loadConfig treats any code not above this map's size
     * as built-in.
     */
    private val drawableMap = HashMap<String, Int>().apply {
        this["emoji_1"] = R.drawable._emoji_1
        this["emoji_2"] = R.drawable._emoji_2
        this["emoji_3"] = R.drawable._emoji_3
        this["emoji_4"] = R.drawable._emoji_4
        this["emoji_5"] = R.drawable._emoji_5
        this["emoji_6"] = R.drawable._emoji_6
        this["emoji_7"] = R.drawable._emoji_7
        this["emoji_8"] = R.drawable._emoji_8
        this["emoji_9"] = R.drawable._emoji_9
        this["emoji_10"] = R.drawable._emoji_10
        this["emoji_11"] = R.drawable._emoji_11
        this["emoji_12"] = R.drawable._emoji_12
        this["emoji_13"] = R.drawable._emoji_13
        this["emoji_14"] = R.drawable._emoji_14
        this["emoji_15"] = R.drawable._emoji_15
        this["emoji_16"] = R.drawable._emoji_16
        this["emoji_17"] = R.drawable._emoji_17
        this["emoji_18"] = R.drawable._emoji_18
        this["emoji_19"] = R.drawable._emoji_19
        this["emoji_20"] = R.drawable._emoji_20
        this["emoji_21"] = R.drawable._emoji_21
        this["emoji_22"] = R.drawable._emoji_22
        this["emoji_23"] = R.drawable._emoji_23
        this["emoji_24"] = R.drawable._emoji_24
        this["emoji_25"] = R.drawable._emoji_25
        this["emoji_26"] = R.drawable._emoji_26
        this["emoji_27"] = R.drawable._emoji_27
        this["emoji_28"] = R.drawable._emoji_28
        this["emoji_29"] = R.drawable._emoji_29
        this["emoji_30"] = R.drawable._emoji_30
        this["emoji_31"] = R.drawable._emoji_31
        this["emoji_32"] = R.drawable._emoji_32
        this["emoji_33"] = R.drawable._emoji_33
        this["emoji_34"] = R.drawable._emoji_34
        this["emoji_35"] = R.drawable._emoji_35
        this["emoji_36"] = R.drawable._emoji_36
        this["emoji_37"] = R.drawable._emoji_37
        this["emoji_38"] = R.drawable._emoji_38
        this["emoji_39"] = R.drawable._emoji_39
        this["emoji_40"] = R.drawable._emoji_40
        this["emoji_41"] = R.drawable._emoji_41
        this["emoji_42"] = R.drawable._emoji_42
        this["emoji_43"] = R.drawable._emoji_43
        this["emoji_44"] = R.drawable._emoji_44
        this["emoji_45"] = R.drawable._emoji_45
        this["emoji_46"] = R.drawable._emoji_46
        this["emoji_47"] = R.drawable._emoji_47
        this["emoji_48"] = R.drawable._emoji_48
        this["emoji_49"] = R.drawable._emoji_49
        this["emoji_50"] = R.drawable._emoji_50
        this["emoji_51"] = R.drawable._emoji_51
    }

    fun getAllEmojis(): List<EmojiModel> {
        loadConfig()
        return list.filter { isValidEmoji(it) }
    }

    fun loadConfig() {
        if (loaded.getAndSet(true)) {
            return
        }
        var json: JSONArray? = null
        val file = ResourceReader.readFile(AppContextHolder.get().application, emoji + FILE_NAME)
        try {
            // An empty or missing downloaded file skips parsing, and an empty array also triggers
            // the asset fallback; malformed JSON throws instead and lands in the catch with
            // nothing loaded.
            if (!TextUtils.isEmpty(file)) {
                json = JSONArray(file)
            }
            if (json == null || json.length() == 0) {
                val content = ResourceReader.readAsset(
                    AppContextHolder.get().application,
                    "emoji.txt"
                )
                json = JSONArray(content)
            }
            val all = EmojiParser.parseEmojiList(json)
            for (emoji in all) {
                // 内置表情使用本地资源，其余需要已下载的图片文件
                if (emoji.code <= drawableMap.size) {
                    // Example: code 12 maps to "emoji_12"; code 0, the parser's default for a
                    // missing code, finds no entry, so resId is left unset and the model is still
                    // kept.
                    val resId = drawableMap["emoji_" + emoji.code] ?: 0
                    if (resId > 0) {
                        emoji.resId = resId
                    }
                } else {
                    // Example: code 60 is kept only if emoji_60.png exists under the channel path;
                    // otherwise it is left out of both the map and the list.
                    if (!File(getEmojiFilePath(emoji.code)).exists()) {
                        continue
                    }
                    // Zero keeps applyEmojiSpans from falling back to a resource, so this emoji is
                    // drawn only from its file.
                    emoji.resId = 0
                }
                // A repeated value replaces the earlier map entry, while the list keeps both.
                map[emoji.value] = emoji
                list.add(emoji)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getEmojiFilePath(code: Int): String {
        return resolvePath("emoji_$code.png")
    }

    private fun resolvePath(fileName: String): String {
        return emoji + fileName
    }

    fun getEmojiModel(value: String): EmojiModel? {
        loadConfig()
        return map[value]
    }

    fun getEmojiDrawable(value: String): Drawable? {
        loadConfig()
        val code = getEmojiCode(value)
        return loadDrawable(code)
    }

    /**
     * Returns -1 for text with no loaded model.
     */
    fun getEmojiCode(value: String): Int = getEmojiModel(value)?.code ?: -1

    private fun inputStreamBitmap(file: File?): Bitmap? {
        if (file == null || file.length() == 0L) {
            return null
        }
        val options = BitmapFactory.Options()
        // The PNG is treated as 320 dpi and scaled to the screen dpi, 160 times density: at
        // density 3.0 the target is 480, so a 96-pixel image decodes to 144 pixels, and at 2.0 it
        // is not scaled.
        options.inDensity = 320
        options.inTargetDensity = (160.0f * AppContextHolder.get()
            .application.resources.displayMetrics.density).toInt()
        return try {
            BitmapFactory.decodeFile(file.absolutePath, options)
        } catch (e: Throwable) {
            null
        }
    }

    fun getEmojiResId(value: String): Int {
        loadConfig()
        // -1 means unknown text; 0 means an emoji drawn from a downloaded file.
        return getEmojiModel(value)?.resId ?: -1
    }

    /**
     * The argument is used as an emoji code: it names the file emoji_<n>.png and keys the cache. A
     * missing file returns null without caching, so it is checked again on the next call, and a
     * cached null also returns null.
     */
    fun loadDrawable(resId: Int): Drawable? {
        loadConfig()
        if (!cache.containsKey(resId)) {
            val file = File(getEmojiFilePath(resId))
            if (!file.exists()) {
                return null
            }
            cache[resId] = inputStreamBitmap(file)
        }
        if (cache[resId] == null) {
            return null
        }
        // Each call wraps the same cached bitmap in a new drawable, so callers can set bounds on
        // their own instance.
        return BitmapDrawable(
            AppContextHolder.get().application.resources,
            cache[resId]
        )
    }

    private fun isValidEmoji(it: EmojiModel?): Boolean = it != null
}
