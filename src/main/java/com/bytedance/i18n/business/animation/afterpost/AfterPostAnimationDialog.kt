/*
 * Plays a one-shot Lottie animation after a post, choosing a random animation folder under an
 * offline resource directory. onCreate scans that folder on a background pool, picks an index and
 * parses the folder's data.json into a CompletableDeferred, cancelling the deferred on any
 * failure. startAnimation, called from onViewCreated, waits on that deferred, points image loading
 * at the same folder's images and plays the animation once. Past half progress it dispatches the
 * post's group id to the host page's action dispatcher, and the dialog dismisses itself when
 * playback ends or when nothing could be loaded.
 */
package com.bytedance.i18n.business.animation.afterpost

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
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.foundation.gecko.OfflineResourceManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.ContextUtils
import com.ss.android.uilib.base.page.helper.PageHelper
import world.social.group.video.share.R
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AfterPostAnimationDialog : BasePageAnimationDialog(), CallOfLayerDialog {

    companion object {
        /**
         * This stores the FragmentManager used by show() and puts the group id into the arguments,
         * where the update listener reads it back.
         */
        fun newInstance(groupId: Long, fragmentManager: FragmentManager): AfterPostAnimationDialog {
            val dialog = AfterPostAnimationDialog()
            dialog.hostFragmentManager = fragmentManager
            val bundle = Bundle()
            bundle.putLong("group_id", groupId)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Every animation path below is built with this value as its leading directory.
     */
    val pageTag = OfflineResourceManager.getChannelValue("page_animation")

    override fun getDialogTag(): String {
        return pageTag
    }

    override fun startAnimation(view: View) {
        // The coroutine runs in the dialog's main scope, so view lookups and Lottie calls stay on
        // the main thread and stop when the view is destroyed.
        launch {
            // Suspends until onCreate's loader finishes with the deferred, since the folder
            // index is chosen there.
            compositionDeferred?.join()
            if (compositionDeferred?.isCancelled == true) {
                // No composition could be loaded, so the dialog closes without playing.
                dismiss()
                return@launch
            }
            // This uses the same animationIndex that onCreate chose; for example, index 2 gives
            // <tag>/animations_after_post/animation2/images.
            val animationFilePath = getDialogTag() + "/animations_after_post" + "/animation$animationIndex/images"
            requireView().findViewById<LottieAnimationView>(R.id.lottie_view).setImageAssetDelegate(AnimationImageLoader(animationFilePath))
            // The deferred is already finished here. If the deferred is null,
            // the composition is not set.
            compositionDeferred?.await()?.let {
                requireView().findViewById<LottieAnimationView>(R.id.lottie_view).setComposition(it)
            }
            requireView().findViewById<LottieAnimationView>(R.id.lottie_view).apply {
                loop(false)
                addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        // A value that is not a Float counts as 0, so it never triggers the
                        // dispatch.
                        val progress = animation.animatedValue as? Float ?: 0f
                        // Past the midpoint the group id is dispatched once and this listener removes itself
                        if(progress > 0.5f) {
                            this@AfterPostAnimationDialog.context?.let { context ->
                                ContextUtils.getActivity(context)?.let { activity->
                                    val groupId = arguments?.getLong("group_id") ?: 0L
                                    PageHelper.getActionDispatcher(activity)?.let {
                                        it.dispatchAction(GroupIdAction(groupId))
                                    }
                                }
                            }
                            this@AfterPostAnimationDialog.view?.findViewById<LottieAnimationView>(R.id.lottie_view)?.let { lottieView ->
                                lottieView.removeUpdateListener(this)
                            }
                        }
                    }
                })


                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    // Because looping is off, this fires after a single pass and closes the
                    // dialog.
                    override fun onAnimationEnd(animation: Animator) {
                        dismiss()
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}
                })
                playAnimation()
            }
        }
    }


    override fun getDialogName(): String = "AfterUgcPostAnimationDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The deferred is created here, before the background work and before the view exists, so
        // startAnimation always finds one to wait on.
        compositionDeferred = CompletableDeferred()
        CoroutineScope(ThreadPools.backgroundContext()).launch {
            try {
                // This counts only immediate subdirectories. walk also yields the root itself,
                // which the name check excludes, and a missing directory counts as 0.
                val animationFileNum = File(getDialogTag() + "/animations_after_post").walk().maxDepth(1).count { it.isDirectory && it.name != "animations_after_post" }
                if(animationFileNum == 0) {
                    compositionDeferred?.cancel()
                    return@launch
                }
                if(animationFileNum > 1) {
                    // The index is picked from 1..count; for example, 3 folders give 1, 2 or 3,
                    // while a single folder keeps index 1.
                    animationIndex = (animationIndex..animationFileNum).random()
                }
                // The chosen index must match a folder named animation<index>; otherwise data.json
                // is absent and the else branch cancels the deferred.
                animationFile = File(getDialogTag() + "/animations_after_post" + "/animation$animationIndex/data.json")
                animationFile?.let { animationFile ->
                    if (animationFile.exists()) {
                        // Parsing runs asynchronously with "animation<index>" as the cache key.
                        // The success listener completes the deferred, and the failure listener
                        // cancels it, which startAnimation treats as nothing to play.
                        LottieCompositionFactory.fromJsonInputStream(
                            animationFile.inputStream(),
                            "animation$animationIndex"
                        )
                            .addListener(object : LottieListener<LottieComposition> {
                                override fun onResult(composition: LottieComposition) {
                                    compositionDeferred?.complete(composition)
                                }
                            })
                            .addFailureListener { compositionDeferred?.cancel() }
                    } else {
                        compositionDeferred?.cancel()
                    }
                }
            } catch (e: Exception) {
                compositionDeferred?.cancel()
                // The deferred is cancelled first, so the waiting dialog still dismisses, and only
                // debuggable builds then let the error escape the coroutine.
                if (AppContextHolder.get().isDebuggable) {
                    throw e
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.pageanimation_dialog
    }
}
