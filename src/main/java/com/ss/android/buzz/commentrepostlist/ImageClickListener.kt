/*
 * On click, opens the photo viewer route for a comment's first image and registers a provider so
 * the viewer can find the image view. PhotoViewerBundleWriter fills the route bundle, and
 * ImageViewProvider reads the view from the shared ref.
 */
package com.ss.android.buzz.commentrepostlist

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.router.RouteBuilder
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.dispatchRoute
import com.bytedance.i18n.router.service.RouterFacade
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.photoviewer.PhotoViewerFragment
import kotlin.jvm.internal.Ref

/**
 * Opens the photo viewer for the first image of a comment
 */
internal class ImageClickListener(
    val view: CommentRepostListItemView,
    private val comment: Comment,
    val ref: Ref.ObjectRef<FrescoImageView?>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing happens when the image list is null or empty, or when the first image's url is
        // null or empty.
        comment.imageList?.firstOrNull()?.let { image ->
            image.url?.takeIf { it.isNotEmpty() }?.let {
                val routeBuilder = RouteBuilder()
                routeBuilder.url = "//buzz/profile/photo"
                // The builder keeps its own context; an unset one falls back to the router's default below
                routeBuilder.context = routeBuilder.context
                routeBuilder.bundleWriter = PhotoViewerBundleWriter(image, this@ImageClickListener)
                val context = routeBuilder.context ?: RouterFacade.getDefaultContext()
                // The bundle writer on the next line fills this bundle before the route is
                // dispatched.
                val bundle = Bundle()
                (routeBuilder.bundleWriter ?: EmptyBundleWriter).invoke(bundle)
                val url = routeBuilder.url
                if (!url.isNullOrEmpty()) {
                    dispatchRoute(context, RouteParam(url, bundle))
                }
                // Registered through a class-level setter on PhotoViewerFragment after the
                // dispatch. The provider reads the ref at call time, so the viewer gets whatever
                // view the ref holds when it asks.
                PhotoViewerFragment.setImageViewProvider(ImageViewProvider(this@ImageClickListener))
            }
        }
    }
}
