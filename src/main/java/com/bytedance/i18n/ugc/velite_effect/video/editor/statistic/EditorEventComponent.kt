/*
 * Turns editor UI activity into analytics events while the editor page is created. onCreate
 * subscribes to panel icon taps, trim results, music type and the results from the sticker,
 * filter, text and music components, and sends one page-enter event. The trace and scene ids are
 * getters that re-read the page view model on every access, so each event carries the values
 * current at send time. The owner must be a FragmentActivity; otherwise onCreate throws
 * IllegalArgumentException, after the panel icon observer is already registered.
 */
package com.bytedance.i18n.ugc.velite_effect.video.editor.statistic

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.ugc.event.tech.buildCommonParams
import com.bytedance.i18n.ugc.filter.FilterComponent
import com.bytedance.i18n.ugc.music_common.MusicEntryViewProvider
import com.bytedance.i18n.ugc.sticker.StickerComponent
import com.bytedance.i18n.ugc.text.TextFeature
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorPageViewModel
import com.bytedance.i18n.ugc.velite_effect.video.editor.panel.PanelIconType
import com.bytedance.i18n.ugc.velite_effect.video.editor.panel.PanelViewModel
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.ActivityObserver
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.eventName
import com.bytedance.i18n.ugc.video_trim.VideoTrimPanel
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.MusicBarDataFirstReadyEvent
import com.ss.android.article.ugc.event.PublishAddCoverBtnClickEvent
import com.ss.android.article.ugc.event.PublishAddMusicBtnClickEvent
import com.ss.android.article.ugc.event.PublishEffectClickEvent
import com.ss.android.article.ugc.event.PublishMediaEditPageEnterEvent
import com.ss.android.article.ugc.event.PublishMusicAddResultEvent
import com.ss.android.article.ugc.event.TrimDoneClickEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class EditorEventComponent(
    private val mFilterComponent: FilterComponent,
    private val mMusicComponent: MusicEntryViewProvider,
    private val mTextEditComponent: TextFeature,
    private val mStickerComponent: StickerComponent,
    private val mVideoTrimComponent: VideoTrimPanel?,
    private val mPanelViewModel: PanelViewModel,
    private val mEditorPageViewModel: EditorPageViewModel,
    private val mPassThroughBundle: Bundle,
    private val mParamsHelper: EventParamHelper,
) : DefaultLifecycleObserver {
    private val publishType = UgcType.VE_LITE_VIDEO.publishType
    private val pageName = "editor"
    /**
     * A getter, not a stored value, so later changes to the view model's trace params show up in
     * later events.
     */
    private val traceParams get() = mEditorPageViewModel.traceParams
    private val entranceTab get() = traceParams.initUgcType.toEntranceTab()
    /**
     * The scene id comes from the edit params' traceId, a separate value from traceParams.traceId
     * below.
     */
    private val sceneId get() = mEditorPageViewModel.editParams.traceId
    private val traceId get() = traceParams.traceId

    /**
     * Each call builds a fresh event stamped with the current scene and trace ids. Callers then
     * add the fields for their effect.
     */
    private fun buildEvent() = EditorPageEvent(publishType, pageName, entranceTab).apply {
        putSceneId(sceneId)
        putTraceId(traceId)
    }

    /**
     * Sent with the application context from UgcDependencies, not the owning activity.
     */
    private fun sendPageEvent(editEventType: String) {
        val sceneId = sceneId
        PublishEffectClickEvent(pageName, publishType, editEventType, sceneId)
            .sendEvent(UgcDependencies.instance().context)
    }

    /**
     * observePanelIcon needs no cast and runs first. The enter event goes out only after the trim
     * observer is registered, and the music type observer is registered after it.
     */
    override fun onCreate(owner: LifecycleOwner) {
        observePanelIcon(owner)
        bindResultActions(owner)
        observeVideoTrim(owner)
        sendEnterEvent(owner)
        observeMusicType(owner)

    }

    private fun observePanelIcon(owner: LifecycleOwner) {
        mPanelViewModel.iconTypeMessage.observe(owner, Observer {
            // NEXT sends nothing, while MUSIC and COVER_CHOOSE send their own events and skip the
            // generic click event.
            when (it) {
                PanelIconType.NEXT -> return@Observer
                PanelIconType.MUSIC -> {
                    PublishAddMusicBtnClickEvent(publishType, pageName, sceneId).send()
                    return@Observer
                }
                PanelIconType.COVER_CHOOSE -> {
                    PublishAddCoverBtnClickEvent(publishType).send()
                    return@Observer
                }
                else -> {}
            }
            // Other icons send a click event only when eventName maps them; a null name sends
            // nothing.
            sendPageEvent(it.eventName() ?: return@Observer)

        })

    }

    private fun observeVideoTrim(owner: LifecycleOwner) {
        (owner as? FragmentActivity ?: throw IllegalArgumentException("invalid class type")).let { activity ->
            mVideoTrimComponent?.viewModel?.clipRangeEvent?.observe(owner, Observer {
                if (it != null) {
                    // A range from 1000 to 4000 gives clipDur 3000, reported with the full
                    // durationMs.
                    val clipDur = it.end - it.start
                    TrimDoneClickEvent(publishType, mEditorPageViewModel.durationMs, clipDur, sceneId).sendEvent(activity)
                }
            })
        }
    }

    private fun observeMusicType(owner: LifecycleOwner) {
        (owner as? FragmentActivity ?: throw IllegalArgumentException("invalid class type")).let { activity ->
            val time = SystemClock.elapsedRealtime()
            mMusicComponent.musicState.musicType.observe(owner, Observer {
                val sceneId = sceneId
                MusicBarDataFirstReadyEvent(sceneId, publishType, it.alias, SystemClock.elapsedRealtime() - time).sendEvent(activity)
            })

        }
    }

    private fun sendEnterEvent(owner: LifecycleOwner) {
        (owner as? FragmentActivity ?: throw IllegalArgumentException("invalid class type")).let {
            val publishType = publishType
            val traceId = traceParams.traceId
            val sceneId = sceneId
            // A missing enter_page param is sent as an empty string, and the media count and shot
            // flag are fixed at 1 and 0.
            val enterPage = mParamsHelper.getParam("enter_page") ?: ""
            val event = PublishMediaEditPageEnterEvent(traceParams.clickBy, publishType = publishType,
                mediaCnt = 1, isShot = 0, traceId = traceId,
                enterPage = enterPage)
                .addParams(buildCommonParams(mParamsHelper))
            event.send()
        }
    }

    private fun bindResultActions(owner: LifecycleOwner) {
        (owner as? FragmentActivity ?: throw IllegalArgumentException("invalid class type")).let { activity ->
            mStickerComponent.stickerViewModel.effectModel.observe(owner, ActivityObserver(activity) {
                // Sticker events carry the sticker's effect id and the name of its category.
                val event = buildEvent().apply {
                    putEffectType(PanelIconType.STICKER.eventName())
                    putEffectId(it.effectId)
                    putEffectCategory(it.category.name)
                }
                event.sendEvent(activity)
            })
            mFilterComponent.filterViewModel.selectedFilter.observe(owner, ActivityObserver(activity) {
                // Reads the LiveData's current value rather than the observer argument, and sends
                // nothing while it is null.
                val filterEntity = mFilterComponent.filterViewModel.selectedFilter.value
                if (filterEntity != null) {
                    val event = buildEvent().apply {
                        putEffectId(filterEntity.effectModel.effectId)
                        putEffectType(PanelIconType.FILTER.eventName())
                        putAction("click")
                        putEffectCategory(filterEntity.effectModel.category.name)
                    }
                    event.sendEvent(activity)
                }
            })
            mTextEditComponent.textEditCallback.textMessage.observe(owner, ActivityObserver(activity) {
                if (it != null) {
                    val event = buildEvent().apply {
                        putEffectType(PanelIconType.TEXT.eventName())
                        // A text without a typeface reports effect id "0", and missing quote or
                        // background extras are sent as empty strings.
                        putEffectId(it.typeface?.tfId ?: "0")
                        putEffectCategory("")
                        putQuoteId(it.eventExtra["quote_id"] ?: "")
                        putTextBgType(it.eventExtra["text_bg_type"] ?: "")
                    }
                    event.sendEvent(activity)
                }
            })
            mMusicComponent.musicState.musicResult.observe(owner, ActivityObserver(activity) { result ->
                if (result == null) return@ActivityObserver
                val music = result.music
                val publishType = publishType

                // A missing origin is sent as an empty string.
                val origin = result.origin?.value ?: ""
                val sceneId = sceneId
                val imprId = music?.imprId ?: ""
                // Null music reports "none", while music that exists but has a null id reports "".
                // Music type follows the same rule.
                val musicId = music?.id?.toString() ?: if (music == null) "none" else ""
                val musicType = music?.type ?: if (music == null) "none" else ""
                PublishMusicAddResultEvent(
                    publishType,
                    musicId,
                    origin,
                    musicType,
                    imprId,
                    sceneId
                ).sendEvent(activity)
            })
        }
    }
}
