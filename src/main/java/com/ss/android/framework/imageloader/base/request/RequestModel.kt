/*
 * Describes what an image request loads. Each secondary constructor sorts its input into one
 * ModelType and sets only the lateinit property that type uses, leaving the others uninitialized.
 * toString and equals branch on modelType so they read only that property, since reading any other
 * one would throw. addTrace appends ImageRequestTrace entries to a lazily created list only while
 * ImageLoaderDebug.isEnabled is true. requestContext carries per-request flags such as thumbnail
 * status and extra log data.
 */
package com.ss.android.framework.imageloader.base.request

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.ss.android.framework.imageloader.base.ImageLoaderDebug
import com.ss.android.framework.imageloader.base.source.ImageUrlList
import com.ss.android.framework.imageloader.base.source.ImageUrlListUtils
import com.ss.android.framework.imageloader.base.source.PreloadInputStream
import com.ss.android.framework.imageloader.base.debug.ImageRequestTrace
import org.json.JSONObject
import java.io.File

/**
 * The no-argument constructor leaves modelType as NONE with no source property set.
 */
class RequestModel() {
    lateinit var uri: Uri
        private set
    lateinit var url: String
        private set
    lateinit var mImageUrlList: ImageUrlList
        private set
    lateinit var headerPreloadInputStream: PreloadInputStream
        private set
    var tag: String? = null
        private set
    var modelType: ModelType = ModelType.NONE
        private set
    var requestContext: RequestContext = RequestContext()
        private set
    /**
     * The list is created only on first use; reading traces also creates it, even when debugging
     * is off.
     */
    private val requestTrace = lazy { mutableListOf<ImageRequestTrace>() }

    val traces get() = requestTrace.value

    constructor(uri: Uri) : this() {
        this.uri = uri
        this.modelType = ModelType.URI
    }

    constructor(headerPreloadInputStream: PreloadInputStream) : this() {
        this.headerPreloadInputStream = headerPreloadInputStream
        this.modelType = ModelType.RangeInputStream
    }

    /**
     * An empty list gives NONE and is never bound, so mImageUrlList stays uninitialized; a
     * non-empty list is also bound back to this model.
     */
    constructor(imageUrlList: ImageUrlList) : this() {
        if (ImageUrlListUtils.isEmpty(imageUrlList)) {
            this.modelType = ModelType.NONE
        } else {
            this.mImageUrlList = imageUrlList
            this.modelType = ModelType.IMAGE_URL_LIST
            imageUrlList.bindRequestModel(this)
        }
    }

    constructor(file: File) : this() {
        val parse = Uri.fromFile(file)
        this.uri = parse
        this.modelType = ModelType.URI
    }

    // Absolute paths become file uris, http(s) addresses stay urls, anything else is parsed as a uri.
    constructor(url: String) : this() {
        if (url.isEmpty()) {
            this.modelType = ModelType.NONE
        } else if (url.startsWith("/")) {
            this.uri = Uri.fromFile(File(url))
            this.modelType = ModelType.URI
        } else if (url.startsWith("http")) {
            this.url = url
            this.modelType = ModelType.URL
        } else {
            this.uri = Uri.parse(url)
            this.modelType = ModelType.URI
        }
    }

    constructor(resourceId: Int, context: Context) : this() {
        this.uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resourceId)
        this.modelType = ModelType.URI
    }

    override fun toString(): String {
        return when (modelType) {
            ModelType.URI -> uri.toString()
            ModelType.URL -> url
            ModelType.IMAGE_URL_LIST -> mImageUrlList.urls.toString()
            ModelType.RangeInputStream -> headerPreloadInputStream.toString()
            else -> ""
        }
    }

    /**
     * Comparing modelType first ensures both sides set the same property before it is read, and
     * any two NONE models compare equal.
     */
    override fun equals(other: Any?) = when {
        other == null -> false
        other is RequestModel -> when {
            other.modelType != this.modelType -> false
            else -> when (modelType) {
                ModelType.URI -> uri == other.uri
                ModelType.URL -> url == other.url
                ModelType.IMAGE_URL_LIST -> mImageUrlList == other.mImageUrlList
                ModelType.RangeInputStream -> headerPreloadInputStream == other.headerPreloadInputStream
                ModelType.NONE -> true
            }
        }
        else -> false
    }

    companion object {
        /**
         * This is a single shared NONE instance, so its requestContext and traces are shared by
         * every caller that uses it.
         */
        val default = RequestModel()
    }

    enum class ModelType(val value: String) {
        NONE("none"),
        IMAGE_URL_LIST("urlList"),
        URI("uri"),
        URL("url"),
        RangeInputStream("headerPreloadInputStream")
    }

    data class RequestContext(
            var isThumbnail: Boolean = false,
            var extraLogs: JSONObject? = null
    )

    /**
     * When debugging is disabled, nothing is recorded and the trace list is not created.
     */
    fun addTrace(stage: ImageRequestTrace.ImageRequestStage, info: String = "", error: Throwable? = null) {
        if (ImageLoaderDebug.isEnabled) {
            requestTrace.value.add(ImageRequestTrace(stage.stateName, System.currentTimeMillis(), info, error))
        }
    }
}
