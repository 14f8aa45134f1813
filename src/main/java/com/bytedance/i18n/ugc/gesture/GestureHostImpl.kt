package com.bytedance.i18n.ugc.gesture

import android.graphics.Bitmap
import androidx.fragment.app.Fragment

class GestureHostImpl : GestureHost {
    /**
     * Each getter returns a new, empty Fragment on every call, never a cached one.
     */
    override fun getFirstFragment(): Fragment {
        return Fragment()
    }

    override fun getSecondFragment(): Fragment {
        return Fragment()
    }

    override fun getThirdFragment(): Fragment {
        return Fragment()
    }

    /**
     * A new view model per call, so its channels are never shared.
     */
    override fun getViewModel(): GestureLayer {
        return GestureViewModelImpl()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onSizeChanged(w: Int, h: Int) {
    }

    override fun onModeChanged(mode: Int, enabled: Boolean) {
    }

    override fun onFlagChanged(flag: Int, isOn: Boolean) {
    }

    /**
     * Always null; callers must cope with no bitmap.
     */
    override suspend fun loadBitmap(): Bitmap? {
        return null
    }


}
