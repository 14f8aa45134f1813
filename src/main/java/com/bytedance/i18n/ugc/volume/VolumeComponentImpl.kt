/*
 * Provides the working volume panel. bind stores a VolumeParam; after that, getFragment builds a
 * VolumeFragment that carries the param as an argument, and getViewModel returns the
 * activity-scoped VolumeViewModel2 built from the same param. createView supplies the small entry
 * view. The fragment calls the companion create itself, so the panel's owner and the fragment
 * share one view model per activity.
 */
package com.bytedance.i18n.ugc.volume

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.volume.view.VolumeEntryView
import com.bytedance.i18n.ugc.volume.view.VolumeFragment

class VolumeComponentImpl(private val mActivity: FragmentActivity) : VolumePanel {
    /**
     * Set only by bind. getFragment and getViewModel both read it, so calling either one before
     * bind throws UninitializedPropertyAccessException.
     */
    lateinit var mVolumeParam: VolumeParam

    override fun getFragment(): Fragment {
        return VolumeFragment.newInstance(mVolumeParam)
    }

    override fun bind(volumeParam: VolumeParam) {
        this.mVolumeParam = volumeParam
    }

    override fun getViewModel(): VolumeViewModel {
        return create(mActivity, mVolumeParam)
    }

    override fun createView(context: Context): View {
        return VolumeEntryView(context)
    }

    class VolumeViewModelFactory(
        private val volumeParam: VolumeParam
    ): ViewModelProvider.Factory {

        /**
         * Only VolumeViewModel2, or a supertype of it, can be built here; any other requested
         * class raises IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(VolumeViewModel2::class.java)) {
                return VolumeViewModel2(volumeParam) as T
            }

            throw IllegalArgumentException("unsupported type")
        }
    }

    companion object {

        fun create(
            activity: FragmentActivity,
            volumeParam: VolumeParam
        ): VolumeViewModel2 {
            // ViewModelProvider keeps one instance per activity, so the factory and its param only
            // matter on the first call. Later calls return the existing model even if a different
            // param is passed.
            return ViewModelProvider(activity, VolumeViewModelFactory(volumeParam)).get(VolumeViewModel2::class.java)
        }
    }
}
