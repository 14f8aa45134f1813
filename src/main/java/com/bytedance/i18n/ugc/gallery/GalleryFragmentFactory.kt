/*
 * Declares how a GalleryHost is created for an activity, and supplies a default factory whose host
 * does nothing. The empty host ignores all its inputs: fetchData returns an empty string,
 * createFragment returns a plain Fragment, onMediaSelected has no effect, and each createState
 * call builds a new EmptyGalleryState.
 */
package com.bytedance.i18n.ugc.gallery

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData

/**
 *
 * 提供创建相册最上层Fragment的方法
 *
 */
interface GalleryFragmentFactory {
    fun createGalleryHost(activity: FragmentActivity): GalleryHost


    /**
     * 返回空实现的默认工厂
     */
    class DefaultGalleryFactory : GalleryFragmentFactory {
        override fun createGalleryHost(activity: FragmentActivity): GalleryHost {
            return EmptyGalleryHost()
        }

        /**
         * 空的相册实现
         */
        class EmptyGalleryHost : GalleryHost {
            override suspend fun fetchData(key: String, args: ImageScaleParams, source: String): String {
                return ""
            }

            override fun createFragment(): Fragment {
                return Fragment()
            }

            class EmptyGalleryState : GalleryState {
                /**
                 * Each state instance gets its own MessageLiveData, so two states share nothing.
                 */
                override val mediaLiveData = MessageLiveData<List<GalleryMedia>>()
                /**
                 * Always empty, whatever is posted to mediaLiveData.
                 */
                override val mediaList: List<GalleryMedia>
                    get() = listOf()

                override fun setLoading(isLoading: Boolean) {
                }
            }

            override fun onMediaSelected(from: Int, to: Int, mediaList: List<GalleryMedia>) { }

            override fun createState(): GalleryState {
                return EmptyGalleryState()
            }

        }
    }


}
