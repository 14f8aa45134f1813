/*
 * Renders each PrivacyPolicyInfo list item as a fixed divider row inflated from a layout. Binding
 * sets nothing, because the row shows no item data.
 */
package com.ss.android.buzz.privacy.ui.accountsuggestion

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ss.android.buzz.privacy.model.PrivacyPolicyInfo

import me.drakeet.multitype.ItemViewBinder

import world.social.group.video.share.R

class AccountSuggestionDividerDelegate : ItemViewBinder<PrivacyPolicyInfo, DividerViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) =
        DividerViewHolder(inflater.inflate(R.layout.privacy_account_suggestion_divider, parent, false))

    /**
     * Nothing to bind: every divider row looks the same.
     */
    override fun onBindViewHolder(holder: DividerViewHolder, t: PrivacyPolicyInfo) {
    }
}
