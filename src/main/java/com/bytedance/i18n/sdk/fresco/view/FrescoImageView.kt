package com.bytedance.i18n.sdk.fresco.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView

/** The app's image view for images that Fresco loads from a URI or URL. */
open class FrescoImageView : SimpleDraweeView {
    constructor(context: Context) : super(context)
    constructor(context: Context, hierarchy: GenericDraweeHierarchy) : super(context, hierarchy)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun loadImage(uri: Uri?) = setImageURI(uri)
    fun loadUri(uri: Uri?) = setImageURI(uri)
    fun setImageUri(uri: Uri?) = setImageURI(uri)
    fun setImageUrl(url: String?) = setImageURI(url)
}

/** Loads the image at url into the view. */
fun FrescoImageView.loadImage(url: String?) = setImageURI(url)
