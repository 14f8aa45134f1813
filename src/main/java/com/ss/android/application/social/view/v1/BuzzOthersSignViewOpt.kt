/*
 * Builds a horizontal list of sign-up platforms from the login settings and reports taps through a
 * callback that receives the platform key. bindPlatforms registers PlatformAdapter as the binder
 * for PlatformSignUpItem, sets up the RecyclerView, turns the configured icon names into items and
 * hands the list to the adapter. The item list is a field, and each call appends to it without
 * clearing it first.
 */
package com.ss.android.application.social.view.v1

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.application.app.settings.ILoginSettings
import com.ss.android.application.social.view.scrollable.item.PlatformSignUpItem
import com.ss.android.application.social.view.scrollable.item.SignUpItem
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.utils.BuzzLoginUtils
import world.social.group.video.share.R

class BuzzOthersSignViewOpt @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The adapter is created once for each view and is shared by every bindPlatforms call.
     */
    val adapter = SafeMultiTypeAdapter()
    /**
     * This same list object becomes adapter.items, so later changes to it are seen by the adapter.
     */
    val platformItems: MutableList<SignUpItem> = ArrayList()

    init {
        inflate(context, R.layout.login_buzz_others_sign_view_opt, this)
    }

    fun bindPlatforms(onPlatformClickListener: (String) -> Unit) {
        // The binder is registered even when the RecyclerView is missing; in that case nothing
        // else in the method runs.
        adapter.register(PlatformSignUpItem::class.java, PlatformAdapter(onPlatformClickListener))
        findViewById<RecyclerView>(R.id.recycler_view)?.let { view ->
            view.layoutManager = LinearLayoutManager(view.context).apply {
                orientation = RecyclerView.HORIZONTAL
            }

            // Add platforms
            val list = SettingsManager.obtainSettings(ILoginSettings::class).getLoginScrollableIconList()
            platformItems.apply {
                // The order of the processed list is kept, and "phone" and "line" never become
                // items. For example, ["phone", "google", "vk"] gives a Google item and, if
                // Twitter login is enabled, a Twitter item for "vk".
                BuzzLoginUtils.processIconList(list).asSequence().filterNot { p -> p == "phone" || p == "line" }
                        .forEach {
                    when (it) {
                        "facebook" -> {
                            add(PlatformSignUpItem("facebook",
                                    ContextCompat.getDrawable(view.context, R.drawable.ae6),
                                    view.context.getString(R.string.ary)))
                        }
                        "google" -> {
                            add(PlatformSignUpItem("google",
                                    ContextCompat.getDrawable(view.context, R.drawable.aea),
                                    view.context.getString(R.string.as1)))
                        }
                        "tiktok" -> {
                            // Facebook and Google are added unconditionally, but TikTok is added
                            // only when TikTok login is enabled.
                            if (BuzzLoginUtils.isTiktokLoginEnabled()) {
                                add(PlatformSignUpItem("tiktok",
                                        ContextCompat.getDrawable(view.context, R.drawable.aec),
                                        view.context.getString(R.string.at1)))
                            }
                        }
                        else -> {
                            // Any name not matched above, including "twitter" itself, becomes a
                            // Twitter item, and only when Twitter login is enabled.
                            if(BuzzLoginUtils.isTwitterLoginEnabled()){
                            add(PlatformSignUpItem("twitter",
                                    ContextCompat.getDrawable(view.context, R.drawable.aej),
                                    view.context.getString(R.string.at2)))
                            }
                        }
                    }
                }
            }
            adapter.items = platformItems
            view.adapter = adapter
        }
    }
}
