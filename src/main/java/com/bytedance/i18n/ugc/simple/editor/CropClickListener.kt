/*
 * Click listener built on DebouncedClickListener that turns a single click into a crop session: it
 * logs the click with the page and session details, then opens cropping.
 */
package com.bytedance.i18n.ugc.simple.editor

import android.view.View
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishEffectClickEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.uilib.DebouncedClickListener

class CropClickListener(
    private val first: Long,
    interval: Long,
    private val activity: SimpleEditorActivity
) : DebouncedClickListener(interval)  {
    override fun onSingleClick(view: View?) {
        // A null view skips both the event and the crop.
        view?.let {
            UgcEventUtils.sendEvent(
                PublishEffectClickEvent(
                    from_page = "editor",
                    pre_from_page = activity.session.fromPage,
                    effect_kind = "crop",
                    effect_id = activity.session.id
                ),
                UgcDependencies.provide().eventParamHelper()
            )
            // Marks the crop as entered by a tap rather than passively, and does so before
            // startCrop runs so the flag is already in place when cropping begins.
            activity.eventParams().put("is_passive_into_Crop", false)
            activity.startCrop()
        }
    }
}
