/*
 * Adapts MusicBarCallback for one FragmentActivity by routing each call to one of two music bar
 * view models. The choice depends on the UI type that UITypeResolver reports at call time: OLD
 * uses the view model from obtainMusicBarViewModel, and HORIZONTAL and VERTICAL use the one from
 * obtainMusicBarViewModelNew. setParam must run first, because every routed call passes the stored
 * MusicBarParam when it obtains a view model. The type is resolved again on each call, so every
 * method picks its branch on its own.
 */
package com.bytedance.i18n.ugc.music_bar

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.music_bar.util.createMusicEntryView
import com.bytedance.i18n.ugc.music_bar.util.obtainMusicBarViewModel
import com.bytedance.i18n.ugc.music_bar.util.obtainMusicBarViewModelNew
import com.bytedance.i18n.ugc.music_bar.uiold.OldMusicBarUi
import com.bytedance.i18n.ugc.music_bar.uinew.view.MusicBarFragment2
import com.bytedance.i18n.ugc.music_common.MusicEntryViewType
import com.bytedance.i18n.ugc.music_common.MusicStateSource
import com.bytedance.i18n.ugc.music_common.datafetch.bean.HotMusicParam
import com.bytedance.i18n.ugc.music_common.datafetch.bean.SmartMusicParam
import com.bytedance.i18n.ugc.music_common.view.MusicSelectListener
import com.ss.android.article.ugc.vemaker.music.MusicRepository
import com.ss.android.buzz.BuzzMusic

class DefaultMusicBar(private val mActivity: FragmentActivity) : MusicBarCallback {

    /**
     * Set only by setParam. Being lateinit, any method that obtains a view model or builds the
     * result fragment throws UninitializedPropertyAccessException if it is called before setParam.
     */
    private lateinit var mMusicBarParam: MusicBarParam

    /**
     * A null music is forwarded as is, and a view that is not a MusicSelectListener is left
     * untouched.
     */
    override fun bindMusic(entryView: View, music: BuzzMusic?) {
        (entryView as? MusicSelectListener)?.onMusicSelected(music)
    }

    override fun setParam(musicBarParam: MusicBarParam) {
        mMusicBarParam = musicBarParam
    }

    override fun getMusicEntryView(context: Context, viewType: MusicEntryViewType, enabled: Boolean): View {
        // The view is returned even when it cannot listen; only a MusicSelectListener view is
        // attached to the view model of the current UI type.
        return createMusicEntryView(context, viewType, enabled).also { view ->
            val listener = (view as? MusicSelectListener) ?: return@also
            when (UITypeResolver.resolveUiType()) {
                UIType.OLD -> {
                    obtainMusicBarViewModel(mActivity, mMusicBarParam).bindView(listener)
                }
                UIType.HORIZONTAL, UIType.VERTICAL -> {
                    obtainMusicBarViewModelNew(mActivity, mMusicBarParam).attachView(listener)
                }
            }
        }
    }

    /**
     * Either view model serves as the state source. This when has no else branch, so a new UIType
     * value must be given a branch here.
     */
    override fun getMusicState(): MusicStateSource =
        when (UITypeResolver.resolveUiType()) {
            UIType.OLD -> {
                obtainMusicBarViewModel(mActivity, mMusicBarParam)
            }
            UIType.HORIZONTAL, UIType.VERTICAL -> {
                obtainMusicBarViewModelNew(mActivity, mMusicBarParam)
            }
        }

    /**
     * Any type other than OLD falls to the new view model, while getMusicState and getMusicResult
     * name HORIZONTAL and VERTICAL explicitly.
     */
    override fun setMusicData(hotMusicParam: HotMusicParam) {
        when (UITypeResolver.resolveUiType()) {
            UIType.OLD -> {
                obtainMusicBarViewModel(mActivity, mMusicBarParam).loadHotMusic(hotMusicParam)
            }
            else -> {
                obtainMusicBarViewModelNew(mActivity, mMusicBarParam).fetchHot(hotMusicParam)
            }
        }
    }

    /**
     * A null list from either view model becomes an empty list, so callers never receive null.
     */
    override fun getMusicList(): List<BuzzMusic> =
        when (UITypeResolver.resolveUiType()) {
            UIType.OLD -> {
                obtainMusicBarViewModel(mActivity, mMusicBarParam).getCurrentMusicList().orEmpty()
            }
            else -> {
                obtainMusicBarViewModelNew(mActivity, mMusicBarParam).hotMusicList().orEmpty()
            }
        }

    /**
     * A new fragment is built from the stored param on every call.
     */
    override fun getMusicResult(): Fragment =
        when (UITypeResolver.resolveUiType()) {
            UIType.OLD -> {
                OldMusicBarUi.newInstance(mMusicBarParam)
            }
            UIType.HORIZONTAL, UIType.VERTICAL -> {
                MusicBarFragment2.newInstance(mMusicBarParam)
            }
        }

    /**
     * Only the OLD UI loads smart music here; for every other UI type the call does nothing.
     */
    override fun setMusicListener(smartMusicParam: SmartMusicParam) {
        when (UITypeResolver.resolveUiType()) {
            UIType.OLD -> {
                obtainMusicBarViewModel(mActivity, mMusicBarParam).loadSmartMusic(smartMusicParam)
            }
            else -> {
            }
        }
    }

    override fun release() {
        when (UITypeResolver.resolveUiType()) {
            UIType.OLD -> {
                obtainMusicBarViewModel(mActivity, mMusicBarParam).release()
            }
            else -> {
                obtainMusicBarViewModelNew(mActivity, mMusicBarParam).release()
            }
        }
    }

    /**
     * Does not read the stored param, so it can run before setParam. It looks up the
     * MusicRepository service through ClassRegistry and initialises it with the given context.
     */
    override fun init(context: Context) {
        ClassRegistry.getService(MusicRepository::class.java, 402, 2).init(context)
    }
}
