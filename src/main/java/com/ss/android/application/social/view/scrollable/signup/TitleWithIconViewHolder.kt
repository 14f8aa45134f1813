/*
 * Exposes the row view so TitleWithIconAdapter can bind its text, icon and margins.
 */
package com.ss.android.application.social.view.scrollable.signup

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TitleWithIconViewHolder(val view: View) : RecyclerView.ViewHolder(view)
