/*
 * Reports the lite image editor's events once its lifecycle owner is created: it subscribes to
 * panel taps and music results, then sends the page-enter event at once. Every event carries the
 * image-gallery publish type and the trace id from the page view model's input params, so those
 * params must be set before onCreate.
 */
package com.bytedance.i18n.ugc.velite.image.editor.statistic

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.ugc.filter.FilterComponent
import com.bytedance.i18n.ugc.music_bar.MusicBarCallback
import com.bytedance.i18n.ugc.sticker.StickerComponent
import com.bytedance.i18n.ugc.text.TextFeature
import com.bytedance.i18n.ugc.velite.image.editor.EditorPageViewModel
import com.bytedance.i18n.ugc.velite.image.editor.panel.PanelIconType
import com.bytedance.i18n.ugc.velite.image.editor.panel.PanelViewModel
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.event.PublishEffectClickEvent
import com.ss.android.article.ugc.event.PublishMediaEditPageEnterEvent
import com.ss.android.article.ugc.event.PublishMusicAddResultEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The lite image editor's events: the page's enter, each panel icon tapped (but back and next)
 * and each music picked.
 */
class EditorEventComponent(
    private val filterComponent: FilterComponent,
    private val musicComponent: MusicBarCallback,
    private val textComponent: TextFeature,
    private val stickerComponent: StickerComponent,
    private val panelViewModel: PanelViewModel,
    private val editorPageViewModel: EditorPageViewModel,
    private val passThroughBundle: Bundle?,
    private val paramsHelper: EventParamHelper
) : DefaultLifecycleObserver {
    private val publishType = UgcType.IMAGE_GALLERY.publishType
    /**
     * A getter, so each event reads the trace id when it is sent; it throws if the input params
     * are still unset.
     */
    private val traceId get() = editorPageViewModel.getInputParams().traceId

    override fun onCreate(owner: LifecycleOwner) {
        panelViewModel.panelClickEvent().observe(owner, Observer {
            // Back and next are left out; the icon's name, lowercased, names the effect clicked,
            // e.g. FILTER gives "filter".
            if (it != PanelIconType.BACK && it != PanelIconType.NEXT) {
                PublishEffectClickEvent("editor", publishType, it.name.toLowerCase(), traceId).send()
            }
        })
        musicComponent.musicState.musicResult.observe(owner, Observer { result ->
            val music = result?.music
            // A null result or null music still sends an event, with "none" for id and impression
            // id and empty strings for origin and type.
            PublishMusicAddResultEvent(
                publishType,
                music?.id?.toString() ?: "none",
                result?.origin?.value ?: "",
                music?.type ?: "",
                music?.imprId ?: "none",
                traceId
            ).send()
        })
        // Sent on each onCreate, after both observers are set; the enter page comes from the event
        // params, or is empty when missing.
        PublishMediaEditPageEnterEvent(
            editorPageViewModel.getTraceParams().clickBy,
            publishType,
            1,
            0,
            traceId,
            paramsHelper.getString("enter_page") ?: ""
        ).send()
    }
}
