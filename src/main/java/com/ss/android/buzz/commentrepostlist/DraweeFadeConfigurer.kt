/*
 * Sets a Fresco controller builder to auto-play animated images and changes nothing else.
 */
package com.ss.android.buzz.commentrepostlist

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder

internal object DraweeFadeConfigurer : (PipelineDraweeControllerBuilder) -> Unit {
    override fun invoke(builder: PipelineDraweeControllerBuilder) {
        builder.setAutoPlayAnimations(true)
    }
}
