package com.ss.android.buzz.pushsetting.view

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds one kind of push setting row; the adapter routes the items by their class.
 */
abstract class BaseItemDelegate : ItemViewBinder<Any, RecyclerView.ViewHolder>()
