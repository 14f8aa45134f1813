/*
 * Exposes the plain view so SpacerAdapter can resize it when binding.
 */
package com.ss.android.application.social.view.scrollable.signup

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacerViewHolder(val view: View) : RecyclerView.ViewHolder(view)
