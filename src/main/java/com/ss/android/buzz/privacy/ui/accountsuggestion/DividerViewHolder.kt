/*
 * Holds one inflated divider row for AccountSuggestionDividerDelegate.
 */
package com.ss.android.buzz.privacy.ui.accountsuggestion

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DividerViewHolder(val dividerView: View) : RecyclerView.ViewHolder(dividerView)
