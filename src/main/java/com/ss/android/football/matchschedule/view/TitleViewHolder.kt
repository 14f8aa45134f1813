/*
 * Shows a date header for a day, formatted with a fixed US-English pattern in the device's default
 * time zone.
 */
package com.ss.android.football.matchschedule.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.base.SSTextView
import java.text.SimpleDateFormat
import java.util.Locale
import world.social.group.video.share.R

class TitleViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * Gives unpadded month, two-digit day and short weekday, like "3.05 Sat".
     */
    private val datePattern = "M.dd E"

    fun bindTitle(matchInfo: TitleItem) {
        val sdf = SimpleDateFormat(datePattern, Locale.US)
        // The date is treated as epoch seconds and multiplied by 1000 to get the milliseconds
        // SimpleDateFormat expects.
        rootView.findViewById<SSTextView>(R.id.match_title_date).text = sdf.format(matchInfo.date * 1000);
    }
}
