/*
 * Exposes the title row view so TitleAdapter can set its text, gravity and margins.
 */
package com.ss.android.application.social.view.scrollable.signup

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TitleViewHolder(val view: View) : RecyclerView.ViewHolder(view)
