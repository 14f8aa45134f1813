/*
 * Abstract MultiType ItemViewBinder base shared by the subscribe list binders; it adds no members.
 */
package com.ss.android.buzz.subscribelist.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseSubscribeAdapter<T, VH extends RecyclerView.ViewHolder>
    extends ItemViewBinder<T, VH> {
}
