package com.ss.android.buzz.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** A BuzzItemDecoration for a vertical list. */
class BuzzSpacingItemDecoration(context: Context) : BuzzItemDecoration(context, RecyclerView.VERTICAL)
