/*
 * Inflates the one-key sign-in layout into itself and looks each child up by id on every call.
 * Callers attach the close, switch and sign-in actions, then end the loading view from outside.
 */
package com.ss.android.buzz.login.onekeylogin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.ss.android.buzz.login.LoginCredentials
import world.social.group.video.share.R

/** The one-key sign-in: the saved account's avatar and name, a sign-in button, and a switch to another account. */
class OneKeyLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        // Adds the layout's views as children here; every findViewById below depends on it.
        View.inflate(context, R.layout.login_one_key_login_view, this)
    }

    /**
     * Each call replaces the earlier click listener on the close button.
     */
    fun setOnCloseClickListener(action: () -> Unit) = findViewById<View>(R.id.one_key_close).setOnClickListener { action() }

    fun setOnSwitchAccountClickListener(action: () -> Unit) = findViewById<View>(R.id.one_key_switch).setOnClickListener { action() }

    /** The sign-in shows its loading until hideLoading. */
    fun setOnLoginClickListener(action: () -> Unit) = findViewById<View>(R.id.one_key_login).setOnClickListener {
        findViewById<View>(R.id.one_key_loading).visibility = View.VISIBLE
        action()
    }

    fun hideLoading() {
        // GONE rather than INVISIBLE, so the loading view also gives up its layout space.
        findViewById<View>(R.id.one_key_loading).visibility = View.GONE
    }

    fun setOneKeyLoginAvatarAndUserName(credentials: LoginCredentials) {
        findViewById<FrescoImageView>(R.id.one_key_avatar).loadImage(credentials.accountName)
        findViewById<TextView>(R.id.one_key_name).text = credentials.password
    }
}
