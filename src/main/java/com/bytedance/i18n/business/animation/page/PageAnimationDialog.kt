/*
 * Dialog that plays one Lottie animation picked from the offline resource directory. onCreate
 * counts the animation folders under "<dir>/animations" on a background thread and parses the
 * chosen data.json. It then completes compositionDeferred with the composition or fails it with an
 * exception. startAnimation waits on that deferred and dismisses on failure; otherwise it plays
 * once, records the show and dispatches PageAnimationEvent past half progress, and dismisses at
 * the end. Build it with create(), which supplies the host fragment manager and the
 * "page_open_url" argument that startAnimation needs.
 */
package com.bytedance.i18n.business.animation.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.bytedance.i18n.business.animation.AnimationImageLoader
import com.bytedance.i18n.business.animation.BasePageAnimationDialog
import com.bytedance.i18n.business.pageanimation.api.IPageAnimationManager
import com.bytedance.i18n.business.pageanimation.api.PageShowRecord
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.common.settings.accessors.getLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.gecko.OfflineResourceManager
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.getActivity
import com.ss.android.uilib.base.page.ext.getDispatcher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.Date
import world.social.group.video.share.R

class PageAnimationDialog : BasePageAnimationDialog(),
    CallOfLayerDialog {
    /**
     * Read once when the dialog is built, and returned by getDialogTag() as the root directory for
     * every animation path.
     */
    private val pageKey = OfflineResourceManager.getChannelValue("page_animation")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the background work starts, so startAnimation can await it even if it
        // runs before loading finishes.
        compositionDeferred = CompletableDeferred()
        CoroutineScope(ThreadPools.defaultContext()).launch {
            try {
                // 目标页面的每个动画都有不同的数字key，将它们独立出来
                val animationLength = File("${getDialogTag()}/animations")
                    .walk()
                    .maxDepth(1)
                    .count { it.isDirectory && it.name != "animations" }
                if (animationLength == 0) {
                    // With no folders the deferred fails, and startAnimation then dismisses
                    // instead of waiting forever.
                    compositionDeferred?.completeExceptionally(IllegalStateException("No animation folders"))
                    return@launch
                }
                if (animationLength > 1) {
                    // 随机选择动画
                    animationIndex = (animationIndex.rangeTo(animationLength)).random()
                }
                animationFile = File("${getDialogTag()}/animations/animation$animationIndex/data.json")
                animationFile?.run {
                    if (exists()) {
                        // The deferred completes normally only if data.json exists and parsing delivers a
                        // composition.
                        LottieCompositionFactory.fromJsonInputStream(this.inputStream(), "animation$animationIndex").addListener(LottieListener<LottieComposition> {
                            compositionDeferred?.complete(it)
                        }).addFailureListener(LottieListener<Throwable> {
                            compositionDeferred?.completeExceptionally(IllegalStateException(it))
                        })
                    } else {
                        compositionDeferred?.completeExceptionally(IllegalStateException("Missing data.json"))
                    }
                }
            } catch (e: Exception) {
                // The deferred is failed before any debug rethrow, so a waiting startAnimation
                // still gets an exception and dismisses.
                compositionDeferred?.completeExceptionally(IllegalStateException(e))
                if (AppContextHolder.get().isDebug) {
                    throw e
                }
            }
        }
    }

    override fun startAnimation(view: View) {
        launch {
            // Without the page_open_url argument set by create(), nothing is awaited or played.
            val pageOpenUrl = this@PageAnimationDialog.arguments?.getString("page_open_url") ?: return@launch
            // Suspends until the background load completes or fails the deferred.
            val composition = try {
                compositionDeferred?.await()
            } catch (e: IllegalStateException) {
                null
            }
            if (composition == null) {
                dismiss()
                return@launch
            }
            // Must use the same animationIndex that onCreate used to load data.json, so images and
            // composition come from one folder.
            val imageDirPath = "${getDialogTag()}/animations/animation${animationIndex}/images"
            requireView().findViewById<LottieAnimationView>(R.id.lottie_view).setImageAssetDelegate(AnimationImageLoader(imageDirPath))
            requireView().findViewById<LottieAnimationView>(R.id.lottie_view).setComposition(composition)
            requireView().findViewById<LottieAnimationView>(R.id.lottie_view).loop(false)
            // 添加行为记录
            requireView().findViewById<LottieAnimationView>(R.id.lottie_view).addAnimatorUpdateListener(object :
                ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val progress = animation.animatedValue as? Float ?: 0F
                    if (progress > 0.5F) {
                        // The listener removes itself on the first frame past half, so the record
                        // and event happen at most once per play.
                        view?.findViewById<LottieAnimationView>(R.id.lottie_view)?.removeUpdateListener(this)
                        // 记录展示次数
                        val showCount = recordPageShow(pageOpenUrl)
                        val currentDefinition = ClassRegistry.require(IPageAnimationManager::class.java, 688, 2)
                            .currentState()?.definitions?.firstOrNull {
                                it.key == pageOpenUrl
                            }?.index ?: return
                        context?.getActivity()?.run {
                            this.getDispatcher()?.dispatchAction(PageAnimationEvent(pageOpenUrl, showCount, currentDefinition))
                        }
                    }
                }
            })

            requireView().findViewById<LottieAnimationView>(R.id.lottie_view).addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Dispatched before dismiss so listeners learn the animation finished even
                    // though the dialog closes right after.
                    GlobalActions.dispatch(PageAnimationEndAction())
                    dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            requireView().findViewById<LottieAnimationView>(R.id.lottie_view).playAnimation()
        }
    }

    /**
     * 记录展示次数并返回此次展示次数
     */
    private fun recordPageShow(key: String): Int {
        // Reads the stored records, updates or adds the one for this key, saves the whole list and
        // returns this show's count. An existing record with a count goes from 2 to 3 and returns
        // 3. One without a count restarts at 1 with today's date, and a key with no record gets a
        // new entry with count 1.
        val records = getLocalSettings(IPageAnimationLocalSettings::class).getPageShowRecord()
        var showCount = 1
        if (records?.firstOrNull { it.key == key } != null) {
            // 此前展示过
            records.firstOrNull { it.key == key }?.let {
                if (it.hasCount()) {
                    it.count++
                    showCount = it.count
                } else {
                    // When hasCount() is false, the record restarts with the current date and
                    // showCount stays 1.
                    it.date = Date(System.currentTimeMillis())
                    it.count = 1
                }
                getLocalSettings(IPageAnimationLocalSettings::class).updatePageShowRecord(records)
            }
        } else {
            if (records == null) {
                // No stored list yet, so a single-entry list is saved.
                val newRecord = listOf(PageShowRecord(key, 1, Date(System.currentTimeMillis())))
                getLocalSettings(IPageAnimationLocalSettings::class).updatePageShowRecord(
                    newRecord
                )
            } else {
                // The stored list is read-only, so it is copied before appending.
                val tempList = records.toMutableList()
                tempList.add(PageShowRecord(key, 1, Date(System.currentTimeMillis())))
                getLocalSettings(IPageAnimationLocalSettings::class).updatePageShowRecord(
                    tempList.toList()
                )
            }
        }
        return showCount
    }

    companion object {
        fun create(
            pageOpenUrl: String,
            fragmentManager: FragmentManager
        ): PageAnimationDialog {
            val fragment = PageAnimationDialog()
            // The fragment manager is kept on the instance, not in the argument bundle.
            fragment.hostFragmentManager = fragmentManager
            val args = Bundle()
            args.putString("page_open_url", pageOpenUrl)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.pageanimation_dialog

    /**
     * The tag is also the resource directory root used to build every file path above.
     */
    override fun getDialogTag() = pageKey
    override fun getDialogName() = "PageAnimationDialog"
}
