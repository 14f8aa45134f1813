/*
 * Abstract ItemViewBinder base for this package's binders; it adds no members of its own.
 */
package com.ss.android.buzz.notificationinteract.adapter;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseItemBinder<mediaModel, VH extends RecyclerView.ViewHolder>
    extends ItemViewBinder<mediaModel, VH> {

}
