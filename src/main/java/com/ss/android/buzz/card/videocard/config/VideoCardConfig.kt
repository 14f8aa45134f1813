package com.ss.android.buzz.card.videocard.config

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.android.feed.FeedContext
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.immersive.viewmodel.ImmersiveSignalViewModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

/**
 * What a video card's binders and sections share: where its action bar and share panel sit, the
 * page it is shown on and how it plays. categoryName can change later through updateCategoryName.
 * It is a feed card config: the card's sections build their configs from it (the card's lifecycle
 * is the process's where none is given).
 */
class VideoCardConfig(
    locale: Locale,
    val sharePosition: ActionPosition,
    val actionBarPosition: BuzzActionBarPosition,
    val isProfilePage: Boolean = false,
    val isImmersiveEnabled: Boolean = false,
    val signalViewModel: ImmersiveSignalViewModel? = null,
    categoryName: String = "",
    val actionBarStyle: BuzzActionBarStyle = BuzzActionBarStyle.V2,
    lifecycleOwner: LifecycleOwner? = null,
    val fragment: Fragment? = null,
    val feedContext: FeedContext? = null,
    val itemStateOwner: Any? = null,
    val feedConfig: Any? = null,
    val extraConfigs: Any? = null,
    val extraParams: Map<String, Any?>? = null,
    val cardType: String = "video",
    val enableAutoPlay: Boolean = true,
    val isImmersive: Boolean = isImmersiveEnabled,
    val autoPlay: Boolean = true
) : FeedCardBase(
    locale, categoryName, lifecycleOwner ?: ProcessLifecycleOwner.get(), fragment as? BasePageFragment, extraParams
) {
    var categoryName: String = categoryName
        private set

    /** The hot topic section of an immersive card shows only in immersive mode. */
    val visible: Boolean
        get() = isImmersive

    fun updateCategoryName(categoryName: String) {
        this.categoryName = categoryName
    }

    /** The kind of card, such as "video" or "dynamic_sticker", that its sections set up for. */
    fun getItemViewType(): String = cardType

    /** A tap plays the video in place when it does not play by itself. */
    fun isClickPlayEnabled(): Boolean = !(enableAutoPlay && autoPlay)

    /** On a profile page the author is known already, so the card hides its head for them. */
    fun hideHeadForAccount(): Boolean = isProfilePage
}
