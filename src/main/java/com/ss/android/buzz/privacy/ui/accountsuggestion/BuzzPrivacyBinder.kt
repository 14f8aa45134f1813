/*
 * Binds a privacy item into a row inflated from the privacy item layout, filling its title,
 * description and switch state. A tap on the switch and a tap on the whole row both go to the same
 * listener callback with that item; the binder never changes the item's checked state itself.
 */
package com.ss.android.buzz.privacy.ui.accountsuggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.buzz.util.setOnSingleClickListener
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class BuzzPrivacyBinder(
    private val activity: FragmentActivity,
    private val listener: CheckedChangeListener
) : ItemViewBinder<PrivacyItem, BuzzPrivacyViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BuzzPrivacyViewHolder {
        val root = inflater.inflate(
            R.layout.privacy_buzz_privacy_item_view, parent, false
        )
        return BuzzPrivacyViewHolder(root)
    }

    override fun onBindViewHolder(holder: BuzzPrivacyViewHolder, item: PrivacyItem) {
        holder.run {
            // The text-switch area is hidden on every bind, so rows from this binder only ever
            // show the plain switch.
            textSwitchLayout.visibility = View.GONE
            itemTitle.text = item.title
            description.text = item.description
            toggle.isChecked = item.isChecked
            toggle.setOnSingleClickListener {
                listener.onCheckedChanged(item)
            }

            // The row handler is set again on each bind, so a recycled holder reports the item it
            // currently shows.
            itemView.setOnSingleClickListener { listener.onCheckedChanged(item) }
        }
    }
}
