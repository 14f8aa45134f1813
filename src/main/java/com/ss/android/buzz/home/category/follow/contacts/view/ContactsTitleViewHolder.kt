/*
 * Fills the contact-list header row in one of two modes chosen by the invitable flag. Both modes
 * take the title from a string resource. The non-invitable mode also builds the description from a
 * format string and appends a clickable link span that opens a route in the tapped view's context.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrlInContext
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class ContactsTitleViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.follow_contacts_title_description_view,
        parent,
        false
    )
) {

    companion object

    fun bind(count: Int, invitable: Boolean, tip: String?) {
        // In invitable mode the description format receives only the count, so a count of 3 fills
        // its single placeholder with 3.
        if (invitable) {
            itemView.findViewById<SSTextView>(R.id.title).text =
                itemView.resources.getString(R.string.a0f)
            itemView.findViewById<SSTextView>(R.id.description).text = String.format(
                itemView.resources.getString(R.string.a06),
                count
            )
        } else {
            itemView.findViewById<SSTextView>(R.id.title).text =
                itemView.resources.getString(R.string.zy)
            val linkText: CharSequence = itemView.resources.getString(R.string.a01)
            val s = SpannableString(linkText)
            // The span covers the whole link text, from 0 to its length, so a tap anywhere on it
            // triggers the route.
            s.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    "sslocal://polaris?enter_from=contacts".openUrlInContext(widget.context)
                }

                // Recolors and underlines the link using the description view's context, replacing
                // the default span drawing.
                override fun updateDrawState(ds: TextPaint) {
                    itemView.findViewById<SSTextView>(R.id.description).apply {
                        ds.color = ContextCompat.getColor(context, R.color.j)
                        ds.isUnderlineText = true
                    }
                }
            }, 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The text is reset on every bind before the span is appended, so a recycled row never
            // keeps links from earlier binds.
            itemView.findViewById<SSTextView>(R.id.description).text = String.format(
                itemView.resources.getString(R.string.a00),
                count,
                tip
            )
            itemView.findViewById<SSTextView>(R.id.description)
                .append(s)
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            itemView.findViewById<SSTextView>(R.id.description).movementMethod =
                LinkMovementMethod.getInstance()
        }
    }
}
