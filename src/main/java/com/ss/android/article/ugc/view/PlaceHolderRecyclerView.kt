package com.ss.android.article.ugc.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The music store's lists: hidden while they load or have nothing to show. */
class PlaceHolderRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    fun setLoading(loading: Boolean, empty: Boolean = false) {
        visibility = if (loading || empty) INVISIBLE else VISIBLE
    }

    fun updatePlaceHolder(loaded: Boolean) = setLoading(!loaded)
}
