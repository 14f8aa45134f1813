/*
 * Supplies an image enhancer for a screen through a factory whose only implementation returns a
 * stub. The stub reports enhancement as unavailable and returns blank placeholder views. It
 * ignores display and result callbacks, and hands out a text provider with its own empty message
 * stream.
 */
package com.bytedance.i18n.ugc.image_enhance

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import kotlin.coroutines.Continuation

interface ImageEnhanceFactory {
    fun createImageEnhancer(activity: FragmentActivity): ImageEnhanceView

    class ImageEnhanceFactoryImpl : ImageEnhanceFactory {
        override fun createImageEnhancer(activity: FragmentActivity): ImageEnhanceView {
            // Ignores the activity; each call yields a new stub.
            return ImageEnhancerImpl()
        }

        // Stub enhancer: enhancement is never available and all callbacks do nothing.
        class ImageEnhancerImpl() : ImageEnhanceView {
            /**
             * Continuation-style check that returns false at once rather than suspending, so
             * callers get "unavailable" without waiting.
             */
            override fun checkAvailable(continuation: Continuation<in Boolean>?): Any? {
                return false
            }

            override fun createView(context: Context): View {
                return View(context)
            }

            override fun createLoadingView(context: Context): View {
                return View(context)
            }

            override fun showEnhancedImage(bitmap: Bitmap) {

            }

            override fun setDisplayRect(rect: Rect) {

            }

            override fun onEnhanceFinished(success: Boolean, withoutEnhancedImage: String, enhancedUrl: String?, traceId: String) {
            }

            override fun reset() {
            }

            override fun getTextProvider(): ImageEnhanceTextProvider {
                // Builds a new provider on each call, so texts posted to one are not seen through
                // another.
                return ResultHolderImpl()
            }

            class ResultHolderImpl : ImageEnhanceTextProvider {
                override fun getText(): MessageLiveData<String> {
                    return messages
                }

                val messages = MessageLiveData<String>()
            }
        }
    }
}
