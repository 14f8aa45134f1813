/*
 * Keeps the state of a typeface picker: a list of typeface items, each with a state, plus the
 * user's current choice. A repository fetch feeds typefaceResult, which drives both status and
 * typefaceItems. Resource typefaces passed in by callers are merged into the same list.
 * selectTypeface records the choice and marks it selected once it is usable; a resource typeface
 * that is not custom and not downloaded starts a download instead. Download callbacks update item
 * states and dispatch analytics events, and selectedTypeface follows whichever item is SELECTED.
 */
package com.bytedance.i18n.ugc.text.deco.typeface

import android.os.SystemClock
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.effect.model.EffectReporter
import com.bytedance.i18n.sdk.core.utils.file.recursiveSize
import com.bytedance.i18n.ugc.common_model.text.ResourceTypefaceBean
import com.bytedance.i18n.ugc.common_model.text.SystemTypefaceBean
import com.bytedance.i18n.ugc.common_model.text.TypefaceBean
import com.bytedance.i18n.ugc.common_model.utils.Status
import com.bytedance.i18n.ugc.common_model.utils.UgcResource
import com.bytedance.i18n.ugc.text.util.TextUtils2
import com.ss.android.article.ugc.event.PublishEffectDownloadEvent
import com.ss.android.article.ugc.event.PublishEffectDownloadResultEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R
import java.io.File

class TypefaceViewModel : ViewModel() {
    /**
     * Declared before typefaceResult because that property's initializer calls the repository, and
     * properties initialize from top to bottom.
     */
    private val repository = TypefaceRepository()
    /**
     * The first fetch starts as soon as the view model is built, and each callback result replaces
     * the value.
     */
    private val typefaceResult = MutableLiveData<UgcResource<List<ResourceTypefaceBean>>>().apply {
        repository.fetchTypefaces { value = it }
    }
    private val resourceTypefaces = MutableLiveData<List<ResourceTypefaceBean>>(emptyList())
    /**
     * Remembers the latest requested typeface even when it is not yet selectable, so it can be
     * applied again whenever the item list is rebuilt.
     */
    private var selectedTypefaceBean: TypefaceBean = TextUtils2.getDefaultTypeface()

    /**
     * A successful result with null or empty data is still reported as ERROR, and so is a missing
     * result.
     */
    val status: LiveData<Status> = Transformations.map(typefaceResult) { result ->
        when {
            result == null -> Status.ERROR
            result.status == Status.SUCCESS && !result.data.isNullOrEmpty() -> Status.SUCCESS
            result.status == Status.LOADING -> Status.LOADING
            else -> Status.ERROR
        }
    }
    /**
     * Both sources are only observed while this mediator has an active observer. Each rebuild
     * resets item states, which is why every handler calls selectTypeface again afterwards.
     */
    val typefaceItems: MutableLiveData<List<TypefaceItem>> = MediatorLiveData<List<TypefaceItem>>().apply {
        // Last non-empty typeface list delivered by the repository
        var resourceTypefaceList = emptyList<ResourceTypefaceBean>()
        // Any result that is not a non-empty success turns the list into an empty list, so a
        // failed fetch clears the items.
        addSource(typefaceResult) { result ->
            value = result
                ?.takeIf { it.status == Status.SUCCESS }
                ?.data
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    // Cached so that later resource typeface updates can be merged again without
                    // another fetch.
                    resourceTypefaceList = it
                    mergeTypefaceItems(resourceTypefaces.value.orEmpty(), it)
                }
                .orEmpty()
            selectTypeface(selectedTypefaceBean)
        }
        addSource(resourceTypefaces) {
            // Until one fetch has succeeded, resource typeface updates leave the list unchanged.
            if (resourceTypefaceList.isNotEmpty()) {
                value = mergeTypefaceItems(
                    resourceTypefaces.value.orEmpty(),
                    resourceTypefaceList,
                )
            }
            selectTypeface(selectedTypefaceBean)
        }
    }
    /**
     * Falls back to the default typeface when no item is SELECTED or the list is null.
     */
    val selectedTypeface: LiveData<TypefaceBean> = Transformations.map(typefaceItems) { list ->
        list?.firstOrNull { it.state == TypefaceState.SELECTED }?.typefaceBean
            ?: TextUtils2.getDefaultTypeface()
    }

    fun updateResourceTypefaces(typefaceBeans: List<ResourceTypefaceBean>) {
        // An empty list is ignored, so callers cannot clear resource typefaces through this
        // method.
        if (typefaceBeans.isEmpty()) return
        resourceTypefaces.value = typefaceBeans
    }

    fun fetchTypefaces() {
        // After one successful fetch, later calls do nothing.
        if (typefaceResult.value?.status == Status.SUCCESS) return
        repository.fetchTypefaces { typefaceResult.value = it }
    }

    fun selectTypeface(typefaceBean: TypefaceBean) {
        // Must be set before updateItemStates, because the DOWNLOADED branch compares finished
        // downloads against this field.
        selectedTypefaceBean = typefaceBean
        // For a typeface that is not yet usable, this leaves the list unchanged. The item becomes
        // selected only when its download finishes and it is still the current choice.
        updateItemStates(typefaceBean, TypefaceState.SELECTED)
        (typefaceBean as? ResourceTypefaceBean)
            ?.takeIf { !it.customTypeface && !repository.isDownloaded(it.tfId) }
            ?.let(::downloadTypeface)
    }

    private fun downloadTypeface(bean: ResourceTypefaceBean) {
        // With no network, a toast is shown and the item keeps its current state.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showResource(R.string.nw, Toast.LENGTH_SHORT)
            return
        }
        repository.downloadEffect(bean.tfId) {
            // Shared by the callbacks below: it is set when the download starts and subtracted to
            // get the elapsed time that is reported.
            var startTime = 0L
            onDownloadStart {
                startTime = SystemClock.elapsedRealtime()
                AsyncEventDispatcher.dispatch(PublishEffectDownloadEvent(bean.tfId, EffectReporter.source))
                updateItemStates(bean, TypefaceState.DOWNLOADING)
            }
            onSuccess {
                updateItemStates(bean, TypefaceState.DOWNLOADED)
                it?.let { model ->
                    reportDownloadEvent(model, SystemClock.elapsedRealtime() - startTime, true, null)
                }
            }
            // The result's error code is reported as the failure reason.
            onFailure { model, result ->
                updateItemStates(bean, TypefaceState.IDLE)
                model?.let {
                    reportDownloadEvent(
                        it,
                        SystemClock.elapsedRealtime() - startTime,
                        false,
                        result.errorCode.toString(),
                    )
                }
            }
        }
    }

    /**
     * Items come in this order: the default typeface, then the caller's list, then the fetched
     * list. distinctBy keeps the first item for each tfId. For example, default A, list [B, C] and
     * list1 [C, D] give A, B, C (from list), D.
     */
    private fun mergeTypefaceItems(
        list: List<ResourceTypefaceBean>,
        list1: List<ResourceTypefaceBean>,
    ): List<TypefaceItem> =
        (listOf(TextUtils2.getDefaultTypeface()) + list + list1)
            .filterIsInstance<TypefaceBean>()
            .distinctBy { it.tfId }
            .map { bean ->
                val state = when {
                    // Every system typeface starts as SELECTED. The selectTypeface call that
                    // follows a merge then moves SELECTED to the chosen item.
                    bean is SystemTypefaceBean -> TypefaceState.SELECTED
                    bean is ResourceTypefaceBean && bean.customTypeface -> TypefaceState.DOWNLOADED
                    repository.isDownloaded(bean.tfId) -> TypefaceState.DOWNLOADED
                    else -> TypefaceState.IDLE
                }
                TypefaceItem(bean, state)
            }

    private fun updateItemStates(typefaceBean: TypefaceBean, state: TypefaceState) {
        // Does nothing until the list holds at least one value.
        val current = typefaceItems.value ?: return
        val updated = when (state) {
            TypefaceState.SELECTED -> {
                // Only a usable typeface becomes selected: a system typeface, a custom one, or one
                // already downloaded. Whatever was SELECTED before goes back to DOWNLOADED.
                if (typefaceBean is SystemTypefaceBean ||
                    (typefaceBean is ResourceTypefaceBean && typefaceBean.customTypeface) ||
                    repository.isDownloaded(typefaceBean.tfId)
                ) {
                    current.map {
                        when {
                            it.typefaceBean.tfId == typefaceBean.tfId -> it.copy(state = TypefaceState.SELECTED)
                            it.state == TypefaceState.SELECTED -> it.copy(state = TypefaceState.DOWNLOADED)
                            else -> it
                        }
                    }
                } else {
                    current
                }
            }

            TypefaceState.DOWNLOADING -> current.map {
                if (it.typefaceBean.tfId == typefaceBean.tfId) it.copy(state = TypefaceState.DOWNLOADING) else it
            }

            TypefaceState.DOWNLOADED -> {
                // A finished download is selected only if it is still the latest choice. For
                // example, pick X (it downloads), then pick a downloaded Y: when X finishes, X
                // becomes DOWNLOADED and Y stays SELECTED.
                if (typefaceBean.tfId == selectedTypefaceBean.tfId) {
                    current.map {
                        when {
                            it.typefaceBean.tfId == typefaceBean.tfId -> it.copy(state = TypefaceState.SELECTED)
                            it.state == TypefaceState.SELECTED -> it.copy(state = TypefaceState.DOWNLOADED)
                            else -> it
                        }
                    }
                } else {
                    current.map {
                        if (it.typefaceBean.tfId == typefaceBean.tfId) it.copy(state = TypefaceState.DOWNLOADED) else it
                    }
                }
            }

            else -> current
        }
        // Setting the value also recomputes selectedTypeface.
        typefaceItems.value = updated
    }

    private fun reportDownloadEvent(
        model: EffectModel,
        elapsed: Long,
        success: Boolean,
        failReason: String?,
    ) {
        if (success) {
            AsyncEventDispatcher.dispatch(
                PublishEffectDownloadResultEvent(
                    model.id,
                    "success",
                    EffectReporter.source,
                    "",
                    (File(model.unzipPath).recursiveSize() / 1024).toInt(),
                    maxOf(0L, elapsed),
                ),
            )
        } else {
            // A failed download reports size 0, its failure reason, and the elapsed time clamped
            // to at least zero.
            AsyncEventDispatcher.dispatch(
                PublishEffectDownloadResultEvent(
                    model.id,
                    "fail",
                    EffectReporter.source,
                    failReason.orEmpty(),
                    0,
                    maxOf(0L, elapsed),
                ),
            )
        }
    }
}
