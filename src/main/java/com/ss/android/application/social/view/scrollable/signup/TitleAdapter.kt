/*
 * Binds the sign-up title row for an IconItem. It picks one of two subtitle strings based on a
 * login setting. It centres the row and both text views horizontally, and it sets the sign-up
 * text's top margin from the item.
 */
package com.ss.android.application.social.view.scrollable.signup

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.common.settings.accessors.SettingsAccessor
import com.ss.android.application.app.settings.ILoginSettings
import com.ss.android.application.social.view.scrollable.item.IconItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class TitleAdapter : ItemViewBinder<IconItem, TitleViewHolder>() {

    /**
     * The setting is read once, when the adapter is built. A later change to it shows up only in a
     * newly created adapter.
     */
    private val useLoginSubtitle =
        SettingsAccessor.obtainSettings(ILoginSettings::class).useLoginSubtitleNew

    override fun onBindViewHolder(holder: TitleViewHolder, item: IconItem) {
        holder.view.run {
            findViewById<TextView>(R.id.subtitle).run {
                text = context.getString(if (useLoginSubtitle) R.string.at0 else R.string.asz)
            }
            // Row gravity is set only when the inflated root is a LinearLayout. Any other kind of
            // root keeps its own layout gravity.
            val titleViewGroup = this as? LinearLayout
            titleViewGroup?.let { viewGroup ->
                viewGroup.gravity = Gravity.CENTER_HORIZONTAL
            }
            findViewById<TextView>(R.id.subtitle).gravity = Gravity.CENTER_HORIZONTAL
            // The sign-up text is centred. Its top margin is then set to item.topMargin, but only
            // when its params carry margins. For example, a value of 32 leaves 32 pixels above the
            // text.
            findViewById<TextView>(R.id.sign_up_text).gravity = Gravity.CENTER_HORIZONTAL
            (findViewById<TextView>(R.id.sign_up_text).layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.topMargin = item.topMargin
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleViewHolder {
        val view = inflater.inflate(R.layout.login_layout_sign_up_title_item, parent, false)
        return TitleViewHolder(view)
    }

}
