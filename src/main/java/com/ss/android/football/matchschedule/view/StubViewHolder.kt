/*
 * Plain holder for the spacer view; it keeps no state.
 */
package com.ss.android.football.matchschedule.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StubViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

}
