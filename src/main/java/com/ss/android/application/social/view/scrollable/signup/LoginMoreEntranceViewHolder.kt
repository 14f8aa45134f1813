/*
 * Keeps the row view public so the adapter can attach its click listener.
 */
package com.ss.android.application.social.view.scrollable.signup

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoginMoreEntranceViewHolder(val view: View) : RecyclerView.ViewHolder(view)
