/*
 * Fills the welcome header of the recommend list with a title, a description and a background
 * image. A launch config flag, read at every bind, chooses where the texts come from. A settings
 * lookup picks the background from two drawables.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.ss.android.buzz.home.category.follow.kolrecommend.data.TitleDescriptionItem
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class WelcomeTitleAdapter : ItemViewBinder<TitleDescriptionItem, WelcomeTitleViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup) =
        createHolder(inflater, group)

    override fun onBindViewHolder(holder: WelcomeTitleViewHolder, item: TitleDescriptionItem) =
        bindHolder(holder, item)

    private fun createHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = WelcomeTitleViewHolder(inflater, parent)

    private fun bindHolder(holder: WelcomeTitleViewHolder, item: TitleDescriptionItem) {
        // The flag is read on each bind and not cached, so a change takes effect the next time a
        // row is bound.
        val startValue = TempSettings.launchOptConfig.isEnabled()
        if (startValue) {
            // Texts come from resources instead of the item
            val welcomeText = holder.itemView.findViewById<SSTextView>(R.id.tv_commend_welcome_title)
            // Strings are resolved through the context held by AppContextHolder, not through the
            // row's own context.
            welcomeText.text = AppContextHolder.getInstance().getContext().resources.getString(R.string.follow_recommend_welcome_title)
            val descriptionText = holder.itemView.findViewById<SSTextView>(R.id.tv_commend_welcome_description)
            descriptionText.text = AppContextHolder.getInstance().getContext().resources.getString(R.string.follow_recommend_welcome_description)
        } else {
            // With the flag off, the item supplies both texts, so an empty title or description
            // shows as empty.
            val welcomeText = holder.itemView.findViewById<SSTextView>(R.id.tv_commend_welcome_title)
            welcomeText.text = item.title
            val descriptionText = holder.itemView.findViewById<SSTextView>(R.id.tv_commend_welcome_description)
            descriptionText.text = item.description

        }

        // chooseResource decides between the two drawables, and the result is applied whichever
        // text branch ran.
        holder.itemView.findViewById<AppCompatImageView>(R.id.recommend_background).setImageResource(
            ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).chooseResource(
                R.drawable.follow_recommend_welcome_background,
                R.drawable.follow_recommend_welcome_background_alt
            ))
    }
}
