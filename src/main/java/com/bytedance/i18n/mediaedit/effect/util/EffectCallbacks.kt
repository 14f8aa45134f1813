/*
 * Builds listener objects for effect downloads and category queries, and routes category results
 * to the right listener type. Each factory applies the caller's block to a fresh callback config
 * and returns an anonymous listener whose overrides forward to whichever config slots are set.
 * Unset slots are skipped by the safe invoke. The download listener also logs START, FAILED and
 * SUCCESS events through EffectLokiLogger and hands effects to GoPreInstallConfig.preInstall.
 * dispatchCategoriesSuccess reshapes one list of EffectCategoryModel into the form each listener
 * subtype expects.
 */
package com.bytedance.i18n.mediaedit.effect.util

import com.bytedance.i18n.mediaedit.effect.CategoriesCallbackConfig
import com.bytedance.i18n.mediaedit.effect.EffectCategoryCallbackConfig
import com.bytedance.i18n.mediaedit.effect.EffectLokiLogger
import com.bytedance.i18n.mediaedit.effect.EffectQueryCallbacks
import com.bytedance.i18n.mediaedit.effect.EffectsCallbackConfig
import com.bytedance.i18n.mediaedit.effect.LokiEventStatus
import com.bytedance.i18n.mediaedit.effect.listener.AndroidGoPreInstallConfig
import com.bytedance.i18n.mediaedit.effect.listener.CategoriesListener
import com.bytedance.i18n.mediaedit.effect.listener.CategoryListListener
import com.bytedance.i18n.mediaedit.effect.listener.EffectCategoryListener
import com.bytedance.i18n.mediaedit.effect.listener.SingleCategoryListener
import com.bytedance.i18n.mediaedit.effect.model.CategoriesWithEffectResponse
import com.bytedance.i18n.mediaedit.effect.model.DataOrigin
import com.bytedance.i18n.mediaedit.effect.model.EffectCategoryModel
import com.bytedance.i18n.mediaedit.effect.model.EffectErrorModel
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.ugc.effectmanager.effect.c.d
import com.ss.android.ugc.effectmanager.effect.model.Effect

// region EffectCallbacks_for_effectDownload
/**
 * 构造单个特效的下载监听器；startTime 非 0 时在成功回调中上报成功埋点。
 */
inline fun createDownloadListener(
    startTime: Long,
    crossinline block: EffectQueryCallbacks.() -> Unit = {}
): d {
    // The callback config is captured once per listener, so every later override call reads the
    // slots set by this block.
    val callBack = EffectQueryCallbacks().apply(block)

    return object : d {
        override fun a(effect: Effect?, progress: Int, totalSize: Long) {
            // Only the debug log is throttled: with progress 30 it logs and with 35 it does not,
            // but onProgress below still receives every update.
            if (progress % 10 == 0) {
                if (AppContextHolder.getInstance().isDebug() || AppContextHolder.getInstance().isLocalTest()) {
                    CoreUtils.logger.debug("EffectResourceLog", "【Download】#${effect?.effectId ?: "unknown_effect_id"} callBack is now onProgress(), progress = $progress")
                }
            }

            // toEffectModel is called without a category, so the model gets the default
            // EffectCategory("", "", ""); a null effect gives a null model.
            callBack.onProgress?.invoke(effect?.toEffectModel(), progress, totalSize)
        }

        override fun a(effect: Effect?, e: com.ss.android.ugc.effectmanager.common.e.d) {
            val effectId = effect?.effectId ?: "unknown_effect_id"

            // The failure event always carries startTime, even when it is 0, unlike the success
            // path below, which skips logging in that case.
            EffectLokiLogger.logEvent(effectId, LokiEventStatus.FAILED, startTime, e.a())

            if (AppContextHolder.getInstance().isDebug() || AppContextHolder.getInstance().isLocalTest()) {
                CoreUtils.logger.debug("EffectResourceLog", "【Download】#${effect?.effectId ?: "unknown_effect_id"}" +
                        " callBack is now onFail(), $e")
            }

            // The error's c(), a() and b() values fill EffectErrorModel in that order; here the
            // error is non-null, so no fallback values are needed.
            callBack.onFail?.invoke(effect?.toEffectModel(), EffectErrorModel(e.c(), e.a(), e.b()))
        }

        override fun b(effect: Effect?) {
            // START is logged without startTime, and with the placeholder id when effect is null.
            EffectLokiLogger.logEvent(effect?.effectId ?: "unknown_effect_id", LokiEventStatus.START)

            if (AppContextHolder.getInstance().isDebug() || AppContextHolder.getInstance().isLocalTest()) {
                CoreUtils.logger.debug("EffectResourceLog", "【Download】#${effect?.effectId ?: "unknown_effect_id"} callBack is now onStart()")
            }

            if (effect != null) {
                // preInstall runs before the caller's onStart; a null effect skips it, though the
                // START event above is still logged.
                GoPreInstallConfig.preInstall(listOf(effect))
            }

            callBack.onStart?.invoke(effect?.toEffectModel())
        }

        override fun a(response: Effect) {
            // A startTime of 0 suppresses the SUCCESS event, but the caller's onSuccess below is
            // still invoked.
            if (startTime != 0L) {
                EffectLokiLogger.logEvent(response.effectId, LokiEventStatus.SUCCESS, startTime)
            }

            // 只读取调试开关，结果不使用
            if (!AppContextHolder.getInstance().isDebug()) AppContextHolder.getInstance().isLocalTest()

            callBack.onSuccess?.invoke(response.toEffectModel())
            // preInstall runs after the caller's onSuccess, so an exception thrown in that
            // callback prevents it; the same effect may already have been passed to preInstall
            // when the download started.
            GoPreInstallConfig.preInstall(listOf(response))
        }
    }
}
// endregion

// region EffectCallbacks_for_effectsByCategories
/**
 * 构造 [SingleCategoryListener] 的 createSingleCategoryListener 函数，同样需要传入相应的生命周期回调函数。
 */
inline fun createSingleCategoryListener(
    crossinline block: EffectsCallbackConfig.() -> Unit = {}
): SingleCategoryListener {
    val callback = EffectsCallbackConfig().apply(block)

    return object : SingleCategoryListener() {
        override fun onStart() {
            // 只读取调试开关，结果不使用
            if (!AppContextHolder.getInstance().isDebug()) AppContextHolder.getInstance().isLocalTest()
            callback.onStart?.invoke()
        }

        override fun onFail(e: com.ss.android.ugc.effectmanager.common.e.d?) {
            if (!AppContextHolder.getInstance().isDebug()) AppContextHolder.getInstance().isLocalTest()
            // A null error becomes EffectErrorModel(-1, "", null), so onFail still fires with a
            // usable object.
            callback.onFail?.invoke(EffectErrorModel(e?.c() ?: -1, e?.a() ?: "", e?.b()))
        }

        override fun onSuccess(categoryModel: EffectCategoryModel, dataOrigin: DataOrigin) {
            if (!AppContextHolder.getInstance().isDebug()) AppContextHolder.getInstance().isLocalTest()
            // The model and origin are forwarded unchanged.
            callback.onSuccess?.invoke(categoryModel, dataOrigin)
        }
    }
}
// endregion
// region EffectCallbacks_for_categoriesAndEffects
/**
 * [createCategoriesListener] 方法，能够使用 Kotlin 语法生成一个基于 [CategoriesListener] 的事件监听器。
 *
 * @param block lambda 语法块
 */
inline fun createCategoriesListener(
    crossinline block: CategoriesCallbackConfig.() -> Unit = {}
): CategoriesListener {
    // Same pattern as the other factories, but the success payload is a
    // CategoriesWithEffectResponse.
    val callback = CategoriesCallbackConfig().apply(block)

    return object : CategoriesListener() {
        override fun onStart() {
            // 只读取调试开关，结果不使用
            if (!AppContextHolder.getInstance().isDebug()) AppContextHolder.getInstance().isLocalTest()
            callback.onStart?.invoke()
        }

        override fun onFail(e: com.ss.android.ugc.effectmanager.common.e.d?) {
            if (!AppContextHolder.getInstance().isDebug()) AppContextHolder.getInstance().isLocalTest()
            callback.onFail?.invoke(EffectErrorModel(e?.c() ?: -1, e?.a() ?: "", e?.b()))
        }

        override fun onSuccess(response: CategoriesWithEffectResponse, dataOrigin: DataOrigin) {
            if (!AppContextHolder.getInstance().isDebug()) AppContextHolder.getInstance().isLocalTest()
            // The response is forwarded as received, including a null panel info from
            // dispatchCategoriesSuccess.
            callback.onSuccess?.invoke(response, dataOrigin)
        }
    }
}
// endregion

// region EffectCallbacks_for_categories
/**
 * 构造 [CategoryListListener] 的 createCategoryListListener 函数，同样需要传入相应的生命周期回调函数。
 */
inline fun createCategoryListListener(
    crossinline block: EffectCategoryCallbackConfig.() -> Unit = {}
): CategoryListListener {
    // Here the success payload is the raw list of EffectCategoryModel rather than a single model.
    val callback = EffectCategoryCallbackConfig().apply(block)

    return object : CategoryListListener() {
        override fun onStart() {
            // 只读取调试开关，结果不使用
            if (!AppContextHolder.getInstance().isDebug()) AppContextHolder.getInstance().isLocalTest()
            callback.onStart?.invoke()
        }

        override fun onSuccess(response: List<EffectCategoryModel>, dataOrigin: DataOrigin) {
            if (!AppContextHolder.getInstance().isDebug()) AppContextHolder.getInstance().isLocalTest()
            callback.onSuccess?.invoke(response, dataOrigin)
        }

        override fun onFail(e: com.ss.android.ugc.effectmanager.common.e.d?) {
            if (!AppContextHolder.getInstance().isDebug()) AppContextHolder.getInstance().isLocalTest()
            // As in the other category listeners, a null error maps to code -1 and an empty
            // string.
            callback.onFail?.invoke(EffectErrorModel(e?.c() ?: -1, e?.a() ?: "", e?.b()))
        }
    }
}
// endregion

// region EffectCallbacks_callbacks for AndroidGO
fun dispatchCategoriesSuccess(
    listener: AndroidGoPreInstallConfig,
    allData: List<EffectCategoryModel>,
    dataOrigin: DataOrigin
) {
    // The first matching branch wins, so a listener that is several of these types gets only one
    // call. A listener of none of them gets no call at all.
    when (listener) {
        is EffectCategoryListener -> {
            // EffectCategoryListener 接口
            listener.onSuccess(allData.map { it.toEffectCategory() }, dataOrigin)
        }
        is CategoriesListener -> {
            // CategoriesListener 接口，附带第一个 categoryPanelInfo 非空的分类
            val effectList = allData.map { it.toEffectCategory() }
            // For example, if the first of three categories has an empty categoryPanelInfo and the
            // second and third do not, the second is chosen. If none qualifies, panelInfo is null.
            val panelInfo = allData.firstOrNull { it.categoryPanelInfo.isNotEmpty() }
            listener.onSuccess(CategoriesWithEffectResponse(effectList, panelInfo), dataOrigin)
        }
        is CategoryListListener -> {
            // CategoryListListener 接口
            listener.onSuccess(allData, dataOrigin)
        }
        is SingleCategoryListener -> {
            // SingleCategoryListener 接口
            if (allData.isNotEmpty()) {
                // Only the first category is delivered, so with three models the other two are
                // dropped.
                listener.onSuccess(allData.first(), dataOrigin)
            } else if (AppContextHolder.getInstance().isDebug() || AppContextHolder.getInstance().isLocalTest()) {
                // Outside debug and local test builds an empty list falls through silently, so the
                // listener gets neither onSuccess nor onFail.
                throw NullPointerException("【FETCH】EFFECTS_IN_CATEGORY --  callBack is now onSuccess() but allData is Empty!")
            }
        }
    }
}
// endregion
