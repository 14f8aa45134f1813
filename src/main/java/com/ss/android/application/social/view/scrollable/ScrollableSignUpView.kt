/*
 * Builds a scrollable sign-up screen. It inflates a layout, wires the back, settings and
 * legal-link clicks, and keeps an ordered list of items that an AccountSwitchAdapter shows in a
 * vertical RecyclerView: a header, then phone, facebook, google and twitter entries. The list is
 * filled during construction, but nothing appears until initView registers a binder for each item
 * class and passes the list to the adapter. Back taps call whatever lambda setOnDismissListener
 * stored. A close item's callback leads into addTwitterPlatform, which changes the shared list and
 * submits it again.
 */
package com.ss.android.application.social.view.scrollable

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.h
import com.ss.android.application.social.view.scrollable.binder.CloseItemBinder
import com.ss.android.application.social.view.scrollable.binder.FooterBinder
import com.ss.android.application.social.view.scrollable.binder.HeaderBinder
import com.ss.android.application.social.view.scrollable.binder.PlatformItemBinder
import com.ss.android.application.social.view.scrollable.item.CloseItem
import com.ss.android.application.social.view.scrollable.item.FooterItem
import com.ss.android.application.social.view.scrollable.item.HeaderItem
import com.ss.android.application.social.view.scrollable.item.PlatformItem
import com.ss.android.application.social.view.scrollable.item.SocialItem
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.event.SettingsClickEvent
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.buzz.util.setSafeClickListener
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.visible
import com.ss.android.uilib.link.UrlSpanTextView
import com.ss.android.uilib.recyclerview.SpaceItemDecoration
import com.ss.android.utils.dp
import world.social.group.video.share.R

class ScrollableSignUpView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * One adapter instance, used by both initView and addTwitterPlatform; both pass it the same
     * platforms list.
     */
    private val adapter = AccountSwitchAdapter()

    /**
     * Null until setOnDismissListener runs; it is called with ?.invoke, so a back tap before then
     * does nothing.
     */
    private var dismissAction: (() -> Unit)? = null

    /**
     * Backing list in display order, with the header first after construction; it is changed in
     * place and passed to setItems again after each change.
     */
    private val platforms = mutableListOf<SocialItem>()

    init {
        inflate(context, R.layout.sh, this)
        // The default debounce interval keeps rapid repeated taps from firing the dismiss action
        // more than once per interval; a null view skips it.
        findViewById<SSImageView>(R.id.back_btn)?.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v?.run {
                    dismissAction?.invoke()
                }
            }
        })
        findViewById<SSImageView>(R.id.settings_icon)?.run {
            // Reports a settings click tagged with the login-window source before routing to the
            // settings path.
            setSafeClickListener {
                AsyncEventReporter.report(context, SettingsClickEvent("login_window"))
                h.a(context, "//topbuzz/setting").a()
            }
        }
        findViewById<UrlSpanTextView>(R.id.account_login_hint_tv)?.setOnClickListener(object : UrlSpanTextView.OnUrlClickListener {
            override fun onUrlClick(url: String) {
                // "tos" opens the terms of service, any other link the privacy policy
                val link = when (url) {
                    "tos" -> "https://s.social-app.example/inapp/id/document/terms-of-service"
                    else -> "https://s.social-app.example/inapp/id/document/privacy-policy"
                }
                BuzzOpener.getInstance().open(context, link)
            }
        })

        platforms.run {
            add(HeaderItem)
            // Each PlatformItem pairs a string key such as "phone" with an icon and a label from
            // resources.
            add(PlatformItem("phone", ContextCompat.getDrawable(context, R.drawable.a1t), context.getString(R.string.aj1)))
            add(PlatformItem("facebook", ContextCompat.getDrawable(context, R.drawable.a02), context.getString(R.string.aik)))
            add(PlatformItem("google", ContextCompat.getDrawable(context, R.drawable.a1s), context.getString(R.string.ain)))
            add(PlatformItem("twitter", ContextCompat.getDrawable(context, R.drawable.a67), context.getString(R.string.aj_)))
        }
    }

    /**
     * Called from the CloseItem binder. It drops the close item if present (remove does nothing
     * otherwise), appends a twitter entry, resubmits the whole list, then passes d the index of
     * the new last entry. For example, six items including a close item become five after removal
     * and six after the append, so d receives 5.
     */
    private fun addTwitterPlatform() {
        platforms.remove(CloseItem)
        platforms.add(PlatformItem("twitter", ContextCompat.getDrawable(context, R.drawable.a67), context.getString(R.string.aj_)))
        adapter.run {
            setItems(platforms)
            d(platforms.size - 1)
        }
    }

    fun setOnDismissListener(action: () -> Unit) {
        dismissAction = action
    }

    /**
     * Expects settings_icon to exist in the inflated layout; the lookup result is used without a
     * null check.
     */
    fun setSettingsIconVisible(present: Boolean) {
        findViewById<SSImageView>(R.id.settings_icon).visible(present)
    }

    /**
     * GONE rather than INVISIBLE, so a hidden feedback label takes no space in the layout.
     */
    fun setFeedbackVisible(present: Boolean) {
        findViewById<TextView>(R.id.feedback_text)?.run {
            visibility = if (present) View.VISIBLE else View.GONE
        }
    }

    fun setOnFeedbackClickListener(action: () -> Unit) {
        findViewById<TextView>(R.id.feedback_text)?.setOnClickListener {
            action()
        }
    }

    /**
     * Binders are registered before setItems, so each item class in the list has a binder when the
     * adapter binds it. Calling this twice registers the binders again and adds a second spacing
     * decoration.
     */
    fun initView(onPlatformClickListener: (String) -> Unit) {
        adapter.run {
            register(HeaderItem::class.java, HeaderBinder())
            register(FooterItem::class.java, FooterBinder())
            register(CloseItem::class.java, CloseItemBinder {
                addTwitterPlatform()
            })
            register(PlatformItem::class.java, PlatformItemBinder(onPlatformClickListener))
        }
        findViewById<RecyclerView>(R.id.recycler_view)?.run {
            layoutManager = LinearLayoutManager(this.context).apply {
                orientation = RecyclerView.VERTICAL
            }
            // Converts ten density-independent pixels to whole pixels for the gap between rows.
            addItemDecoration(SpaceItemDecoration(spacing = 10.dp(context).toInt()))
            // The qualified this selects the view's own adapter field, not RecyclerView's adapter
            // property, which is in scope inside run.
            adapter = this@ScrollableSignUpView.adapter.apply {
                setItems(platforms)
            }
        }
    }
}
