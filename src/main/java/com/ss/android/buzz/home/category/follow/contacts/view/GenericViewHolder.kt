/*
 * Holder that wraps any view and has no binding logic of its own.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder(view: View) : RecyclerView.ViewHolder(view)
