/*
 * Base sign-up panel. The constructor inflates a layout chosen by the subclass, then wires the
 * back button, the settings icon and the hint text. Subclasses fill signUpItems through
 * initSignUpItems and addSignUpItems. signUpItems holds the rows for multiTypeAdapter, while
 * scrollIconList records the entry string behind each platform row, and scrollIconListStr joins
 * those strings. Child views are found through getChildView, which caches lookups in viewCache.
 * The back button runs the callback given to setOnDismissListener, and refreshTwitterItem appends
 * a Twitter row and hands the list to the adapter.
 */
package com.ss.android.application.social.view.scrollable.base

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.business.apk.download.entrance.IApkDownloadEntrance
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.router.h
import com.ss.android.application.app.settings.ILoginSettings
import com.ss.android.application.app.settings.isLineLoginEnabled
import com.ss.android.application.social.view.scrollable.item.IconItem
import com.ss.android.application.social.view.scrollable.item.PlatformSignUpItem
import com.ss.android.application.social.view.scrollable.item.PrivacyItem2
import com.ss.android.application.social.view.scrollable.item.SignUpItem
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.util.setDebounceOnClickListener
import com.ss.android.buzz.utils.BuzzLoginUtils as LoginUtils
import com.ss.android.buzz.utils.LoginUiHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setViewVisible
import world.social.group.video.share.R

abstract class BaseSignUpView2 @JvmOverloads constructor(
    context: Context,
    loginStyle: String = "default",
    set: AttributeSet? = null,
    i: Int = 0
) : ConstraintLayout(context, set, i) {
    val multiTypeAdapter = SafeMultiTypeAdapter()
    val signUpItems: MutableList<SignUpItem> = mutableListOf()
    val scrollIconList: MutableList<String> = mutableListOf()
    /**
     * Created on the first getChildView call; it maps a view id to the view found for it, null
     * results included.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Read once from login settings at construction; initSignUpItems passes it through
     * LoginUtils.processIconList before adding rows.
     */
    val allSignUpItems: List<String> =
        obtainSettings(ILoginSettings::class).loginScrollableIconList
    /**
     * Joins the recorded keys with commas, so a list of google then phone gives "google,phone".
     */
    val scrollIconListStr: String
        get() = scrollIconList.joinToString(",")

    /**
     * Run by the back button; while it is null, a back tap does nothing.
     */
    var dismissAction: (() -> Unit)? = null

    @LayoutRes
    abstract fun getLayoutResId(loginStyle: String): Int

    init {
        // Inflation must come before the getChildView calls below; otherwise the lookups return
        // null and the ?. chains skip the wiring.
        View.inflate(context, getLayoutResId(loginStyle), this)
        (getChildView(R.id.back_btn) as SimpleImageView?)?.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(clicked: View?) {
                clicked?.let {
                    dismissAction?.invoke()
                }
            }
        })
        (getChildView(R.id.settings_icon) as SimpleImageView?)?.let {
            it.setDebounceOnClickListener {
                // On a debounced tap, openSettings on the registry service runs first, then the
                // router chain below.
                ClassRegistry.getService(IApkDownloadEntrance::class.java, 254, 2)
                    .openSettings("login_window")
                h.a(context, "//topbuzz/setting")
                    .a("enter_from", "login_setting")
                    .a()
            }
        }

        (getChildView(R.id.account_login_hint_tv) as SSTextView?)?.let {
            it.text =
                LoginUiHelper.getLoginHintText()
            // LinkMovementMethod lets clickable spans in the hint text react to taps, and the
            // highlight colour set below tints the pressed link.
            it.movementMethod = LinkMovementMethod()
            it.setHighlightColor(ContextCompat.getColor(context, R.color.pv))
        }
    }


    fun setOnDismissListener(action: () -> Unit) {
        dismissAction = action
    }

    open fun initSignUpItems(layoutStyle: String, extra1: String?, extra2: String?) {
        // The icon row always goes first, sized as 24dp converted to pixels, ahead of every
        // platform row.
        signUpItems.add(IconItem(DimensionUtils.dpToPx(24).toInt()))
        addSignUpItems(
            LoginUtils.processIconList(allSignUpItems)
        )
    }

    /**
     * Appends one row per entry, in input order, and records the entry in scrollIconList. Line,
     * tiktok and the fallback branch are gated by their login flags; google, phone and facebook
     * are not. Duplicate entries add duplicate rows, and the adapter is not updated here. Example:
     * google then line, with line disabled, adds one row and leaves scrollIconList holding only
     * google.
     */
    fun addSignUpItems(expectedSignUpItems: List<String>) {
        expectedSignUpItems.forEach {
            when (it) {
                "line" -> {
                    if (isLineLoginEnabled()) {
                        signUpItems.add(
                            PlatformSignUpItem(
                                it,
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ae9
                                ),
                                context.getString(R.string.aqv)
                            )
                        )
                        scrollIconList.add(it)
                    }
                }
                "tiktok" -> {
                    if (LoginUtils.isTiktokLoginEnabled()) {
                        signUpItems += PlatformSignUpItem(
                            it,
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.aec
                            ),
                            context.getString(R.string.at1)
                        )
                        scrollIconList += it
                    }
                }
                "google" -> {
                    signUpItems.add(
                        PlatformSignUpItem(
                            it,
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.aea
                            ),
                            context.getString(R.string.as1)
                        )
                    )
                    scrollIconList.add(it)
                }
                "phone" -> {
                    signUpItems.add(
                        PlatformSignUpItem(
                            it,
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.aeb
                            ),
                            context.getString(R.string.asq)
                        )
                    )
                    scrollIconList.add(it)
                }
                "facebook" -> {
                    signUpItems.add(
                        PlatformSignUpItem(
                            it,
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ae6
                            ),
                            context.getString(R.string.ary)
                        )
                    )
                    scrollIconList.add(it)
                }
                // Any other entry is treated as Twitter
                else -> {
                    if (LoginUtils.isTwitterLoginEnabled()) {
                        signUpItems.add(
                            PlatformSignUpItem(
                                "twitter",
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.aej
                                ),
                                context.getString(R.string.at2)
                            )
                        )
                        scrollIconList.add(it)
                    }
                }
            }
        }
    }

    open fun setOnPlatformClickListener(
        layoutStyle: String,
        extra1: String?,
        extra2: String?,
        onPlatformClickListener: (String) -> Unit
    ) {
    }

    fun setLoginVisible(visible: Boolean) {}

    fun setOnFeedbackClickListener(action: () -> Unit) {}

    /**
     * Goes through the cache, so a missing settings_icon makes this a no-op.
     */
    fun setSettingsIconVisible(visible: Boolean) {
        getChildView(R.id.settings_icon)?.setViewVisible(visible)
    }

    fun getChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null cached value falls through ?:, so an id that findViewById cannot find is looked
        // up again on every call, while found views are served from viewCache.
        return viewCache!![id] ?: run {
            val v = this.findViewById<View>(id)
            viewCache!![id] = v
            v
        }
    }

    fun refreshTwitterItem() {
        // remove drops the first entry equal to PrivacyItem2, if there is one, before the Twitter
        // row is appended at the end of the list.
        signUpItems.remove(PrivacyItem2)
        signUpItems += PlatformSignUpItem(
            "twitter",
            ContextCompat.getDrawable(
                context,
                R.drawable.aej
            ),
            context.getString(R.string.at2)
        )
        // The adapter receives the same list instance that signUpItems refers to.
        multiTypeAdapter.items = signUpItems
        multiTypeAdapter.notifyItemChanged(signUpItems.size - 1)
    }
}
