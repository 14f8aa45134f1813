/*
 * Plain holder for the loading layout; it keeps no state.
 */
package com.ss.android.football.matchschedule.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder(rootView:View) : RecyclerView.ViewHolder(rootView) {

}
