package com.bytedance.i18n.lynx.service

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives the scroll listener that a Lynx-drawn list adds to its recycler view.
 */
interface LynxScrollListenerProvider {
    fun createScrollListener(context: Context): RecyclerView.OnScrollListener
}
