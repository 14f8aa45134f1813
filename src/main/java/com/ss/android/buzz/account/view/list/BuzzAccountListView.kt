package com.ss.android.buzz.account.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.buzz.account.AccountListContract
import world.social.group.video.share.R

/**
 * The account management list under its title bar: a row per sign-in platform, bound or not, a
 * divider, and the device management row. A tapped platform row goes to the presenter.
 */
class BuzzAccountListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), AccountListContract.View {

    val titleBar: View

    private val rows: LinearLayout

    /** Setting it makes this view the presenter's view, so its refreshes reach the list. */
    var presenter: AccountListContract.Presenter? = null
        set(value) {
            field = value
            value?.setView(this)
        }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.login_account_list_view, this, true)
        titleBar = findViewById(R.id.title_bar)
        rows = findViewById(R.id.account_items)
    }

    override fun setItems(items: List<AccountListItem>) {
        rows.removeAllViews()
        items.forEach { rows.addView(rowOf(it)) }
    }

    private fun rowOf(item: AccountListItem): View = when (item) {
        is AccountListItem.PlatformRow -> row(
            context.getString(item.platform.mVerbose),
            context.getString(if (item.platform.isBound) R.string.account_platform_bound else R.string.account_platform_unbound)
        ) { presenter?.onAccountItemClicked(item) }
        is AccountListItem.DeviceManagement -> row(item.title, "") { item.onClick() }
        AccountListItem.Divider -> View(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, (8 * resources.displayMetrics.density).toInt())
            setBackgroundColor(0xFFEEEEEE.toInt())
        }
    }

    private fun row(name: String, status: String, onClick: () -> Unit): View =
        LayoutInflater.from(context).inflate(R.layout.login_account_list_item, rows, false).apply {
            findViewById<TextView>(R.id.account_item_name).text = name
            findViewById<TextView>(R.id.account_item_status).text = status
            setOnClickListener { onClick() }
        }
}
