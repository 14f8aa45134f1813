/*
 * Holder exposing the footer root view that LoadMoreDelegate toggles.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class LoadMoreViewHolder(
    val root: View
) : RecyclerView.ViewHolder(root)
