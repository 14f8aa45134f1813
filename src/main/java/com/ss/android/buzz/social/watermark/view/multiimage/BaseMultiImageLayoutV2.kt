/*
 * Base for multi-image watermark layouts. On construction it inflates a layout chosen by the
 * subclass into itself. Its suspend helper loads the first URL of each image as a rounded-corner
 * drawable, wraps the results in a gallery model, and hands that model to a new cover presenter
 * for the given view.
 */
package com.ss.android.buzz.social.watermark.view.multiimage

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import android.ss.com.uilanguage.LanguageManager
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.fresco.postprocessor.RoundedCornersPostprocessor
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.toUri
import com.ss.android.buzz.section.mediacover.config.ToggleConfig
import com.ss.android.buzz.section.mediacover.model.ImageGalleryModel
import com.ss.android.buzz.section.mediacover.presenter.BuzzGalleryCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.framework.imageloader.base.model.ImageUrlList

abstract class BaseMultiImageLayoutV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * The base init block reads this before subclass fields are initialised, so implementations
     * must return it from a getter, not a backing field.
     */
    abstract val layoutId: Int

    init {
        inflate(context, layoutId, this)
    }

    /**
     * 异步加载图片，更新UI
     */
    suspend fun bindGalleryCoverView(view: BuzzGalleryCoverView, list: List<ImageUrlList>?) {
        // The 4 dp corner radius is converted to pixels here and passed to the postprocessor as a
        // float.
        val roundedRadius = ViewUtils.dpToPxDefault(4)
        // Each fetch is awaited inside map, so images load one after another. Items with no URL,
        // or whose fetch yields null, are dropped. A null list leaves drawables null.
        val drawables = list?.map { imageDataSource ->
            imageDataSource.urls.firstOrNull()?.toUri()?.let {
                ImagePrefetcher.fetchDrawableAsync(
                    uri = it,
                    modifier = {
                        postprocessor = RoundedCornersPostprocessor(roundedRadius.toFloat())
                    }
                )
            }?.await()
        }?.filterNotNull()
        val model =
            ImageGalleryModel(
                0L,
                0L,
                null,
                article = null,
                drawables = drawables
            )
        // A fresh presenter is built on every call with a fixed multi-img event parameter. It
        // receives the model first and is then enabled.
        BuzzGalleryCoverPresenter(
            view,
            EventParamHelper(null, "multi-img"),
            ToggleConfig(LanguageManager.getLocale(), true, null),
            ActionDispatcher(context = view.context)
        ).apply {
            bindModel(model)
            enableView()
        }
    }
}
