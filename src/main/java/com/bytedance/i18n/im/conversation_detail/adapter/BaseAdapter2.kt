package com.bytedance.i18n.im.conversation_detail.adapter

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder

/**
 * Row binder of the conversation list, typed holder first.
 */
abstract class BaseAdapter2<VH : RecyclerView.ViewHolder, T> : ItemViewBinder<T, VH>()
