/*
 * Connects a video editor screen's view models to analytics. When the host lifecycle is created,
 * it subscribes to panel icon clicks, music selection results, trim range changes and music type
 * updates, and it sends a page-enter event once. Each subscription turns an emitted value into one
 * tracking event, stamped with the lite-video publish type and the current page type. The
 * lifecycle owner passed to onCreate must be a FragmentActivity, or several steps throw
 * IllegalArgumentException.
 */
package com.bytedance.i18n.ugc.velite.video.editor.statistic

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.event.tech.CommonEventParams
import com.bytedance.i18n.ugc.music_common.MusicEntryViewProvider
import com.bytedance.i18n.ugc.velite.video.editor.EditorPageViewModel
import com.bytedance.i18n.ugc.velite.video.editor.panel.PanelIconType
import com.bytedance.i18n.ugc.velite.video.editor.panel.PanelViewModel
import com.bytedance.i18n.ugc.velite.video.editor.util.EditorPanelIconMapper
import com.bytedance.i18n.ugc.velite.video.editor.util.MusicResultObserver
import com.bytedance.i18n.ugc.video_trim.VideoTrimPanel
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.ext.readParcelable
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.PublishAddCoverBtnClickEvent
import com.ss.android.article.ugc.event.PublishAddMusicBtnClickEvent
import com.ss.android.article.ugc.event.PublishEffectClickEvent
import com.ss.android.article.ugc.event.PublishMediaEditPageEnterEvent
import com.ss.android.article.ugc.event.PublishMusicAddResultEvent
import com.ss.android.article.ugc.event.TrimDoneClickEvent
import com.ss.android.article.ugc.event.MusicBarDataFirstReadyEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.event.send
import com.ss.android.framework.statistic.params.EventParamHelper

class EditorEventComponent(
    private val musicComponent: MusicEntryViewProvider,
    private val videoTrimComponent: VideoTrimPanel?,
    private val panelViewModel: PanelViewModel,
    private val editorPageViewModel: EditorPageViewModel,
    private val passThroughBundle: Bundle,
    private val paramsHelper: EventParamHelper
) : DefaultLifecycleObserver {
    private val publishType: String = UgcType.VE_LITE_VIDEO.publishType
    private val pageName = "editor"
    /**
     * Read once at construction, unlike editorPageType, which re-reads the page config on every
     * access.
     */
    private val isSingleEditMode = editorPageViewModel.pageConfig.isSingleEdit
    private val editorPageType
        get() = editorPageViewModel.pageConfig.pageType
    /**
     * Parsed from the bundle on every access, and throws when the trace params are absent;
     * reportEnterPage reaches this through clickBy.
     */
    private val traceParams: UgcTraceParams
        get() = passThroughBundle.readParcelable<UgcTraceParams>(UgcBundleKeys.Keys.traceParamsKey)
            ?: throw IllegalArgumentException("no trace param")

    /**
     * Used for icons that have no dedicated event; the name passed in comes from
     * EditorPanelIconMapper.
     */
    private fun sendPageEvent(ptoEventName: String) {
        UgcEventUtils.sendEvent(
            PublishEffectClickEvent(pageName, publishType, ptoEventName, editorPageType),
            UgcDependencies.get().appContext
        )
    }
    private fun observePanelIcon(lifecycleOwner: LifecycleOwner) {
        // NEXT sends nothing here, and MUSIC and COVER_CHOOSE send their own events and stop. Any
        // other icon falls through to the mapper, and a null mapping sends nothing.
        panelViewModel.iconClickEvent.observe(lifecycleOwner, Observer {
            when (it) {
                PanelIconType.NEXT -> return@Observer
                PanelIconType.MUSIC -> {
                    PublishAddMusicBtnClickEvent(publishType, pageName, editorPageViewModel.pageConfig.pageType).send()
                    return@Observer
                }
                PanelIconType.COVER_CHOOSE -> {
                    PublishAddCoverBtnClickEvent(publishType).send()
                    return@Observer
                }
                else -> Unit
            }
            EditorPanelIconMapper.toPageEvent(it)?.let { event ->
                sendPageEvent(event)
            }
        })
    }

    private fun observeMusicResult(lifecycleOwner: LifecycleOwner) {
        // Both the observer and the event sender need an activity, so an owner that is not an
        // activity is rejected before subscribing.
        val activity = (lifecycleOwner as? FragmentActivity) ?: throw IllegalArgumentException("invalid class type")
        musicComponent.getMusicState().musicResultEvent.observe(lifecycleOwner, MusicResultObserver(activity) { musicResult ->
            if (musicResult == null) return@MusicResultObserver
            val music = musicResult.music
            // A null music sends "none" for both the id and the impression id. A present music
            // with a missing id or impression id sends an empty string instead, as does a missing
            // origin.
            UgcEventUtils.sendEvent(
                PublishMusicAddResultEvent(
                    publishType,
                    if (music == null) "none" else music.id?.toString() ?: "",
                    musicResult.origin?.value ?: "",
                    music?.type ?: "",
                    if (music == null) "none" else music.imprId ?: "",
                    editorPageType
                ),
                activity
            )
        })
    }

    private fun observeTrimChanges(lifecycleOwner: LifecycleOwner) {
        val activity = (lifecycleOwner as? FragmentActivity) ?: throw IllegalArgumentException("invalid class type")
        // With no trim panel or no view model, no observer is registered and trim events never
        // fire.
        videoTrimComponent?.viewModel?.clipRangeEvent?.observe(activity, Observer { clipRange ->
            clipRange?.let {
                // Length of the chosen range: for example, start 1000 and end 4000 give 3000, in
                // whatever unit the range uses.
                val duration = it.end - it.start
                UgcEventUtils.sendEvent(TrimDoneClickEvent(publishType, editorPageViewModel.editSource, duration, editorPageType), activity)
            }
        })
    }

    private fun observeMusicType(lifecycleOwner: LifecycleOwner) {
        val activity = (lifecycleOwner as? FragmentActivity) ?: throw IllegalArgumentException("invalid class type")
        // Captured when the subscription is made, so every music type emission reports the time
        // since onCreate, not since the previous emission.
        val startTime = SystemClock.elapsedRealtime()
        musicComponent.getMusicState().musicTypeEvent.observe(
            lifecycleOwner,
            Observer {
                UgcEventUtils.sendEvent(MusicBarDataFirstReadyEvent(editorPageType, publishType, it.alias, SystemClock.elapsedRealtime() - startTime), activity)
            }
        )
    }

    private fun reportEnterPage(lifecycleOwner: LifecycleOwner) {
        if (lifecycleOwner !is FragmentActivity) throw IllegalArgumentException("invalid class type")

        // The single-edit flag is sent as 1 or 0, and a missing enter_page parameter is sent as an
        // empty string.
        PublishMediaEditPageEnterEvent(
            traceParams.clickBy,
            publishType,
            1,
            when (isSingleEditMode) {
                true -> 1
                false -> 0
            },
            editorPageType,
            paramsHelper.getString("enter_page") ?: ""
        ).addParams(
            CommonEventParams.buildCommonParams(paramsHelper)
        ).send()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Observers are registered before the enter event is sent. If the owner is not a
        // FragmentActivity, observeMusicResult throws after panel icon observation is already in
        // place.
        observePanelIcon(owner)
        observeMusicResult(owner)
        observeTrimChanges(owner)
        reportEnterPage(owner)
        observeMusicType(owner)
    }
}
