package com.bytedance.i18n.sdk.fresco.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.scene.FrescoSceneInfo
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

/** The app's image view for images that Fresco loads from a URI or URL. */
open class FrescoImageView : SimpleDraweeView {
    constructor(context: Context) : super(context)
    constructor(context: Context, hierarchy: GenericDraweeHierarchy) : super(context, hierarchy)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Loads the image at uri into the view. The hierarchy is set up first (placeholder, rounding),
     * then the request and the controller are built with the given settings; the trace goes with
     * the request as its caller context.
     */
    @JvmOverloads
    fun loadImage(
        uri: Uri?,
        trace: FrescoTrace? = null,
        requestConfig: (ImageRequestBuilder.() -> Unit)? = null,
        controllerBuilderConfig: (PipelineDraweeControllerBuilder.() -> Unit)? = null,
        hierarchyConfig: (GenericDraweeHierarchy.() -> Unit)? = null
    ) {
        hierarchyConfig?.invoke(hierarchy)
        if (uri == null) {
            setImageURI(null as Uri?)
            return
        }
        val request = ImageRequestBuilder.newBuilderWithSource(uri).apply { requestConfig?.invoke(this) }.build()
        controller = Fresco.newDraweeControllerBuilder()
            .setOldController(controller)
            .setCallerContext(trace)
            .setImageRequest(request)
            .apply { controllerBuilderConfig?.invoke(this) }
            .build()
    }

    /** Loads the image at uri; once it is shown, onFinalImageSet takes the view's hierarchy and the listener hears the rest. */
    fun loadImage(
        uri: Uri?,
        onFinalImageSet: (GenericDraweeHierarchy) -> Unit,
        listener: ControllerListener<ImageInfo>?
    ) = loadImage(uri, controllerBuilderConfig = {
        setControllerListener(object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                onFinalImageSet(hierarchy)
                listener?.onFinalImageSet(id, imageInfo, animatable)
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                listener?.onFailure(id, throwable)
            }

            override fun onSubmit(id: String?, callerContext: Any?) {
                listener?.onSubmit(id, callerContext)
            }

            override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                listener?.onIntermediateImageSet(id, imageInfo)
            }

            override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                listener?.onIntermediateImageFailed(id, throwable)
            }

            override fun onRelease(id: String?) {
                listener?.onRelease(id)
            }
        })
    })

    /** As loadImage above, under the argument names the profile header passes. */
    fun loadImage(
        uri: Uri?,
        controllerBuilder: PipelineDraweeControllerBuilder.() -> Unit,
        hierarchyBuilder: GenericDraweeHierarchy.() -> Unit,
        trace: FrescoTrace?
    ) = loadImage(uri, trace, null, controllerBuilder, hierarchyBuilder)

    /**
     * Loads the image at uri: builderConfig sets up the hierarchy, requestBuilderConfig the
     * controller, whose own request, where it sets one, is the one shown.
     */
    fun display(
        uri: Uri?,
        builderConfig: GenericDraweeHierarchy.() -> Unit = {},
        requestBuilderConfig: PipelineDraweeControllerBuilder.() -> Unit = {}
    ) = loadImage(uri, null, null, requestBuilderConfig, builderConfig)

    /** Loads the image at uri, with the hierarchy (placeholder, rounding) set up by realBuilder. */
    fun loadImage(uri: Uri?, realBuilder: GenericDraweeHierarchy.() -> Unit) =
        loadImage(uri, null, null, null, realBuilder)

    /** Loads the image at url (an address, or an absolute file path) into the view. */
    @JvmOverloads
    fun loadImage(
        url: String?,
        trace: FrescoTrace? = null,
        requestConfig: (ImageRequestBuilder.() -> Unit)? = null,
        controllerBuilderConfig: (PipelineDraweeControllerBuilder.() -> Unit)? = null,
        hierarchyConfig: (GenericDraweeHierarchy.() -> Unit)? = null
    ) = loadImage(FrescoUriHelper.parseUri(url), trace, requestConfig, controllerBuilderConfig, hierarchyConfig)

    /** Loads the image at uri with the given request, controller and hierarchy settings. */
    fun loadImage(
        uri: Uri?,
        requestConfig: ImageRequestBuilder.() -> Unit,
        controllerBuilderConfig: (PipelineDraweeControllerBuilder.() -> Unit)?,
        hierarchyConfig: GenericDraweeHierarchy.() -> Unit
    ) = loadImage(uri, null, requestConfig, controllerBuilderConfig, hierarchyConfig)

    /** Loads the image at uri with the given request and hierarchy settings, for the scene that sceneInfo names. */
    fun loadImage(
        uri: Uri?,
        imageRequestConfig: (ImageRequestBuilder.() -> Unit)? = null,
        hierarchyConfig: (GenericDraweeHierarchy.() -> Unit)? = null,
        sceneInfo: FrescoSceneInfo
    ) = loadImage(uri, null, imageRequestConfig, { setCallerContext(sceneInfo) }, hierarchyConfig)

    /** Loads the image at uri with the given request and hierarchy settings, fetched at priority. */
    fun loadImage(
        uri: Uri?,
        requestConfig: ImageRequestBuilder.() -> Unit,
        hierarchyConfig: GenericDraweeHierarchy.() -> Unit,
        priority: Priority
    ) = loadImage(uri, null, { requestConfig(); setRequestPriority(priority) }, null, hierarchyConfig)

    /** Loads the image at uri with the given request, controller and hierarchy settings, traced under trace. */
    fun loadImage(
        uri: Uri?,
        requestConfig: ImageRequestBuilder.() -> Unit,
        controllerBuilderConfig: PipelineDraweeControllerBuilder.() -> Unit,
        hierarchyConfig: GenericDraweeHierarchy.() -> Unit,
        trace: FrescoTrace?
    ) = loadImage(uri, trace, requestConfig, controllerBuilderConfig, hierarchyConfig)

    /** Loads the image at uri with the given controller settings, traced under tag. */
    fun loadImage(
        uri: Uri?,
        builderConfig: PipelineDraweeControllerBuilder.() -> Unit,
        tag: FrescoTrace?
    ) = loadImage(uri, tag, null, builderConfig, null)

    /** Loads the image at uri with the given request settings. */
    fun bindImage(uri: Uri?, requestConfig: ImageRequestBuilder.() -> Unit) = loadImage(uri, requestConfig = requestConfig)

    /** Loads the uri with a controller that [bindController] sets up, under the given trace. */
    fun load(uri: Uri?, bindController: (PipelineDraweeControllerBuilder) -> Unit, frescoTrace: FrescoTrace?) =
        loadImage(uri, frescoTrace, null, { bindController(this) }, null)

    /**
     * Loads the image at uri with the given request, controller and hierarchy settings, traced
     * under trace. The view keeps aspectRatio (height over width) while the image loads, and the
     * image at thumbnailKey, where given, shows until the full one arrives.
     */
    fun load(
        uri: Uri?,
        requestConfig: ImageRequestBuilder.() -> Unit,
        controllerBuilderConfig: PipelineDraweeControllerBuilder.() -> Unit,
        hierarchyConfig: GenericDraweeHierarchy.() -> Unit,
        trace: FrescoTrace?,
        aspectRatio: Float,
        thumbnailKey: String?
    ) {
        if (aspectRatio > 0f) setAspectRatio(1f / aspectRatio)
        loadImage(uri, trace, requestConfig, {
            FrescoUriHelper.parseUri(thumbnailKey)?.let { setLowResImageRequest(ImageRequest.fromUri(it)) }
            controllerBuilderConfig()
        }, hierarchyConfig)
    }

    /** Loads the image at uri with the given request settings and hierarchy options (scale type, placeholder). */
    fun setImage(uri: Uri?, imageRequest: (ImageRequestBuilder.() -> Unit)? = null, options: (GenericDraweeHierarchy.() -> Unit)? = null) =
        loadImage(uri, null, imageRequest, null, options)

    /** Loads the image at uri with the given hierarchy, placeholder and controller settings, traced under caller. */
    fun setImage(
        uri: Uri?,
        config: (GenericDraweeHierarchy.() -> Unit)? = null,
        placeholderConfig: (GenericDraweeHierarchy.() -> Unit)? = null,
        controllerConfig: (PipelineDraweeControllerBuilder.() -> Unit)? = null,
        caller: FrescoTrace?
    ) = loadImage(uri, caller, null, controllerConfig, { config?.invoke(this); placeholderConfig?.invoke(this) })

    fun loadUri(uri: Uri?) = setImageURI(uri)

    /** Loads the image at uri with the given request, controller and hierarchy settings, for the scene that sceneInfo names. */
    fun loadUri(
        uri: Uri?,
        requestConfig: (ImageRequestBuilder.() -> Unit)?,
        controllerBuilderConfig: PipelineDraweeControllerBuilder.() -> Unit,
        hierarchyConfig: GenericDraweeHierarchy.() -> Unit,
        sceneInfo: FrescoSceneInfo
    ) = loadImage(uri, null, requestConfig, { controllerBuilderConfig(); setCallerContext(sceneInfo) }, hierarchyConfig)

    /** Loads the uri into a hierarchy that hierarchyConfig builds anew (placeholder, scale type). */
    fun loadUri(uri: Uri?, hierarchyConfig: (GenericDraweeHierarchyBuilder) -> Unit) {
        hierarchy = GenericDraweeHierarchyBuilder(resources).also(hierarchyConfig).build()
        setImageURI(uri)
    }
    fun setUrl(uri: Uri?) = setImageURI(uri)

    /** Plays, stops and lets go of the image that shows, as a GIF. */
    fun resume() = controller?.animatable?.start()
    fun pause() = controller?.animatable?.stop()
    fun release() {
        controller = null
    }
    fun setImageUri(uri: Uri?) = setImageURI(uri)
    fun setImageUrl(url: String?) = setImageURI(url)
}

/** Loads the image at url into the view; for callers that import the function. */
fun FrescoImageView.loadImage(url: String?) = loadImage(url, null)

/** Shows the image at url; for callers that import the function. */
fun FrescoImageView.setImageUrl(url: String?) = setImageURI(url)

/** Loads the image at url into the view, with the hierarchy (placeholder) that hierarchyConfig sets up. */
fun FrescoImageView.bindUrl(url: String?, hierarchyConfig: (GenericDraweeHierarchy.() -> Unit)? = null) =
    loadImage(url, hierarchyConfig = hierarchyConfig)

/** Loads the image at url, with the trace as the request's caller context; for callers that import the function. */
fun FrescoImageView.setImage(url: String?, trace: FrescoTrace? = null) = loadImage(url?.let { Uri.parse(it) }, trace)
