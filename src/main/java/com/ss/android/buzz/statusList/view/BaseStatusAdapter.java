/*
 * Abstract MultiType ItemViewBinder base shared by the status list binders; it adds no members.
 */
package com.ss.android.buzz.statusList.view;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseStatusAdapter<T, VH extends RecyclerView.ViewHolder>
    extends ItemViewBinder<T, VH> {
}
