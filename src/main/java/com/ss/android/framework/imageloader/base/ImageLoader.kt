package com.ss.android.framework.imageloader.base

import android.content.ContentResolver
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.request.LoadRequest
import java.io.File

/**
 * Loads images into views. Each view has at most one running request: a new one replaces it.
 */
abstract class ImageLoader {
    fun with(view: View) = Requests(this, view)

    abstract fun submit(request: LoadRequest, view: ImageView)

    abstract fun cancel(view: View)

    abstract fun pause(view: View)

    abstract fun resume(view: View)

    abstract fun isRunning(view: View): Boolean

    /** The views whose request is running, and those whose request is paused. */
    abstract fun runningViews(): List<View>

    abstract fun pausedViews(): List<View>

    class Requests(private val loader: ImageLoader, private val view: View) {
        class Pending(val loader: ImageLoader, val request: LoadRequest)

        private fun pending(uris: List<Uri>) = Pending(loader, LoadRequest(uris))

        fun load(url: String?) = pending(if (url.isNullOrEmpty()) emptyList() else listOf(toUri(url)))

        fun load(uri: Uri?) = pending(listOfNotNull(uri))

        fun load(file: File?) = pending(listOfNotNull(file?.let { Uri.fromFile(it) }))

        fun load(resId: Int) = pending(
            listOf(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + view.context.packageName + "/" + resId))
        )

        fun load(urls: ImageUrlList?) = pending(urls?.urls.orEmpty().filter { it.isNotEmpty() }.map { toUri(it) })

        fun cancel(view: View) = loader.cancel(view)

        fun pause(view: View) = loader.pause(view)

        fun resume(view: View) = loader.resume(view)

        fun isRunning(view: View) = loader.isRunning(view)

        // An absolute path is a local file; anything else is parsed as a uri.
        private fun toUri(url: String) = if (url.startsWith("/")) Uri.fromFile(File(url)) else Uri.parse(url)
    }
}
