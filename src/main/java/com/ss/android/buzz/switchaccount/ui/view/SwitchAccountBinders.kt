/*
 * Binds the account switcher's rows inside a DialogFragment: kept accounts, the two add-account
 * rows and a divider, all on one bare holder type. An account tap runs onSwitch and asks
 * SwitchAccountConfig's manager to switch, unless that account is current. An add tap runs onAdd
 * and starts a sign-in check. Every tap closes the dialog afterwards.
 */
package com.ss.android.buzz.switchaccount.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.switchaccount.SwitchAccountConfig
import com.ss.android.framework.imageloader.base.ImageLoaderView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * Holds no view references; the binders look up views by id on each bind.
 */
class SwitchAccountViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** A kept account: its avatar and name, marked when it is the current one; a tap on another switches to it. */
class SwitchAccountItemBinder(
    private val fragment: DialogFragment,
    private val onSwitch: () -> Unit
) : ItemViewBinder<AccountItem, SwitchAccountViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        SwitchAccountViewHolder(inflater.inflate(R.layout.switchaccount_item_account, parent, false))

    /**
     * Every bind sets the avatar, name, current mark and click listener anew, since a recycled
     * holder keeps what the last row set. The mark is hidden with GONE, so it takes no room.
     */
    override fun onBindViewHolder(holder: SwitchAccountViewHolder, item: AccountItem) {
        val view = holder.itemView
        val user = item.data.userInfo
        ImageLoaderHelper.loadImage(view.findViewById<ImageLoaderView>(R.id.switch_account_item_avatar), user.avatarUrl)
        view.findViewById<TextView>(R.id.switch_account_item_name).text = user.userName
        view.findViewById<View>(R.id.switch_account_item_current).visibility = if (item.data.isCurrent) View.VISIBLE else View.GONE
        view.setOnClickListener {
            // A tap on the current account switches nothing and only closes the dialog.
            if (!item.data.isCurrent) {
                onSwitch()
                SwitchAccountConfig.accountManager.switchAccount(user.userId)
            }
            // Allowing state loss lets a tap close the dialog even after its state was saved,
            // where a plain dismiss would throw.
            fragment.dismissAllowingStateLoss()
        }
    }
}

/** Asks for the sign-in of one more account. */
private fun addAccount(fragment: DialogFragment, onAdd: () -> Unit) {
    onAdd()
    // With the fragment detached there is no activity, so no sign-in check starts, yet onAdd has
    // already run and the dialog still closes.
    fragment.activity?.let { ClassRegistry.require(AccountLoginHelper2::class.java).checkLoginAsync(it, "switch_account") }
    fragment.dismissAllowingStateLoss()
}

/**
 * The two add-account binders share the layout and the click action; only the row type they bind
 * differs.
 */
class AddAccountItemBinder(
    private val fragment: DialogFragment,
    private val onAdd: () -> Unit
) : ItemViewBinder<AddAccountItem, SwitchAccountViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        SwitchAccountViewHolder(inflater.inflate(R.layout.switchaccount_item_add_account, parent, false))

    override fun onBindViewHolder(holder: SwitchAccountViewHolder, item: AddAccountItem) {
        holder.itemView.setOnClickListener { addAccount(fragment, onAdd) }
    }
}

class AddAccountFooterBinder(
    private val fragment: DialogFragment,
    private val onAdd: () -> Unit
) : ItemViewBinder<AddAccountFooterItem, SwitchAccountViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        SwitchAccountViewHolder(inflater.inflate(R.layout.switchaccount_item_add_account, parent, false))

    override fun onBindViewHolder(holder: SwitchAccountViewHolder, item: AddAccountFooterItem) {
        holder.itemView.setOnClickListener { addAccount(fragment, onAdd) }
    }
}

class DividerItemBinder : ItemViewBinder<DividerItem, SwitchAccountViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        SwitchAccountViewHolder(inflater.inflate(R.layout.switchaccount_item_divider, parent, false))

    /**
     * Nothing to bind: the layout alone draws the divider.
     */
    override fun onBindViewHolder(holder: SwitchAccountViewHolder, item: DividerItem) {}
}
