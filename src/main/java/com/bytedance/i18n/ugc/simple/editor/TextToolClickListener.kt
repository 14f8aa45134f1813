/*
 * Click listener built on DebouncedClickListener. A single click with a non-null view sends two
 * analytics events in order, an effect click and then an add-text click, and after both it opens
 * the text tool on the editor activity.
 */
package com.bytedance.i18n.ugc.simple.editor

import android.view.View
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishAddTextBtnClickEvent
import com.ss.android.article.ugc.event.PublishEffectClickEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.uilib.DebouncedClickListener

class TextToolClickListener(
    private val first: Long,
    interval: Long,
    private val activity: SimpleEditorActivity
) : DebouncedClickListener(interval)  {
    override fun onSingleClick(view: View?) {
        view?.let {
            // The effect kind is text, and unlike the crop event, no effect id is passed.
            UgcEventUtils.sendEvent(
                PublishEffectClickEvent(
                    from_page = "editor",
                    pre_from_page = activity.session.fromPage,
                    effect_kind = "text"
                ),
                UgcDependencies.provide().eventParamHelper(),
            )
            // This is the same session-tagged add-text event that EventClickListener sends before
            // opening the text tool.
            UgcEventUtils.sendEvent(
                PublishAddTextBtnClickEvent(activity.session.id),
                UgcDependencies.provide().eventParamHelper()
            )
            activity.openTextTool()
        }
    }
}
