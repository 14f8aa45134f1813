/*
 * A plain holder for the loading row. KolLoadingAdapter inflates its view and controls its
 * visibility.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.View

class LoadingViewHolder(itemView: View
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)
