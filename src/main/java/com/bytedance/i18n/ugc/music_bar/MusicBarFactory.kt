/*
 * Declares how a MusicBarCallback is made for an activity, and provides a stub factory whose bar
 * does nothing. The stub's methods return empty or fresh placeholder values: a blank View, a bare
 * Fragment, an empty list and a state holder whose LiveData is never given a value.
 */
package com.bytedance.i18n.ugc.music_bar

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData
import com.bytedance.i18n.ugc.music_common.MusicEntryViewType
import com.bytedance.i18n.ugc.music_common.MusicResult
import com.bytedance.i18n.ugc.music_common.MusicStateSource
import com.bytedance.i18n.ugc.music_common.MusicType
import com.bytedance.i18n.ugc.music_common.datafetch.bean.HotMusicParam
import com.bytedance.i18n.ugc.music_common.datafetch.bean.SmartMusicParam
import com.ss.android.buzz.BuzzMusic

interface MusicBarFactory {

    fun create(activity: FragmentActivity) : MusicBarCallback

    /**
     * Factory whose music bar does nothing.
     */
    class StubMusicBarFactory : MusicBarFactory {
        /**
         * Every call is a no-op or returns a new placeholder, so the stub keeps no state and needs
         * no setParam before use.
         */
        class StubMusicBar : MusicBarCallback {
            override fun bindMusic(entryView: View, music: BuzzMusic?) = Unit
            override fun setParam(musicBarParam: MusicBarParam) = Unit

            /**
             * Each call returns a new holder. Nothing ever posts to its LiveData, so observers
             * receive no result, state or type.
             */
            override fun getMusicState(): MusicStateSource = MusicDataHolder()

            override fun getMusicResult(): Fragment = Fragment()

            override fun getMusicList(): List<BuzzMusic> = emptyList()

            override fun getMusicEntryView(context: Context, viewType: MusicEntryViewType, enabled: Boolean): View = View(context)
            override fun setMusicData(hotMusicParam: HotMusicParam) {}

            override fun setMusicListener(smartMusicParam: SmartMusicParam) {}

            override fun release() {}

            override fun init(context: Context) {}

            class MusicDataHolder : MusicStateSource {
                private val resultLiveData = MutableLiveData<MusicResult>()
                private val eventLiveData = MessageChannel<Unit>()
                private val typeLiveData = MutableLiveData<MusicType>()

                override fun getMusicResult(): LiveData<MusicResult> = resultLiveData
                override fun getMusicState(): MessageLiveData<Unit> = eventLiveData
                override fun getMusicType(): LiveData<MusicType> = typeLiveData
            }
        }

        /**
         * Ignores the activity; each call builds a new stub bar.
         */
        override fun create(activity: FragmentActivity): MusicBarCallback {
            return StubMusicBar()
        }
    }
}
