/*
 * Plain holder that lets PlaceholderViewBinder recognise the views it inflated.
 */
package com.ss.android.buzz.placeholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

public class PlaceholderViewHolder constructor(view: View) : RecyclerView.ViewHolder(view)
