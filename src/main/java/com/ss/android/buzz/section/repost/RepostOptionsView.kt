/*
 * Repost options row for the current account. At creation it inflates its layout and shows the
 * account's user name, or a fallback label when the name is empty, together with the account
 * avatar. It takes full-width, wrap-content layout params and applies two optional setting strings
 * to the quick-repost button text and the edit field hint. bind stores a RepostActionListener and
 * wires the clicks: the quick button calls onFastRepostClick, the edit field calls onRepostClick,
 * and each is followed by the optional block.
 */
package com.ss.android.buzz.section.repost

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.buzz.util.onClick
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import world.social.group.video.share.R

class RepostOptionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val repostLabel = context.getString(R.string.be)

    init {
        inflate(context, R.layout.feed_buzz_repost_options_view, this)

        // An empty user name falls back to the label read into repostLabel.
        val name = ClassRegistry.require(AccountService::class.java, 299, 1).userName.let {
            if (it.isEmpty()) {
                repostLabel
            } else {
                it
            }
        }

        findViewById<NameIconViewLegacy>(R.id.repost_options_name).setName(name)
        findViewById<AvatarView>(R.id.repost_options_avatar).bindAvatar(url = ClassRegistry.require(AccountService::class.java, 299, 1).avatarUrl, biz = "feed", scene = "feed_repost_options", placeholderRes = R.drawable.nl)

        // The row sets match-parent width and wrap-content height on itself.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Each setting applies only when non-null; otherwise the layout's own button text and hint
        // stay.
        val uploadHost = UgcSettingsReader.uploadHost
        uploadHost?.let {
            findViewById<HeloButton>(R.id.fast_repost).setText(it)
        }
        val backupHost = UgcSettingsReader.backupHost
        backupHost?.let {
            findViewById<EditText>(R.id.repost_edit).hint = it
        }
    }

    /**
     * This is set by bind and read only inside the click handlers, so a later bind changes which
     * listener receives clicks.
     */
    private var listener: RepostActionListener? = null

    /**
     * Each call registers handlers on both the quick button and the edit field through onClick,
     * capturing the given block.
     */
    fun setOnClickListener(block: (() -> Unit)?) {
        findViewById<HeloButton>(R.id.fast_repost).onClick {
            listener?.onFastRepostClick()
            block?.invoke()
        }
        findViewById<EditText>(R.id.repost_edit).onClick {
            listener?.onRepostClick()
            block?.invoke()
        }
    }

    /**
     * The listener is stored before the handlers are wired; a null listener or block simply skips
     * those calls when a click happens.
     */
    fun bind(listener: RepostActionListener?, block: (() -> Unit)?) {
        this.listener = listener
        setOnClickListener(block)
    }
}
