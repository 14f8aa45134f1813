/*
 * Registers the feed fragment's card binders with its adapter and warms up the fragment's list
 * views on resume. Registration reads the action bar style from the fragment arguments and
 * collects fragment state once. From that state it builds one config and one named event helper
 * per card family, and all of a family's binders share them. Each family is registered against one
 * model class, with a selector lambda that picks the binder class for each model: new post, full
 * repost or mini repost, and for polls and text cards a layout variant too. On resume, an
 * experiment flag decides whether the recycler view is handed to the view preloader.
 */
package com.ss.android.buzz.article.component

import android.ss.com.uilanguage.LanguageManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.android.feed.card.base.unknowncard.UnknownCardBinder
import com.bytedance.i18n.android.feed.card.base.unknowncard.UnknownCardModel
import com.bytedance.i18n.android.feed.getFeedExtraConfigs
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.canvas.config.CanvasCardConfig
import com.ss.android.buzz.card.carouselbanner.FeedCarouselBannerCardBinderV2
import com.ss.android.buzz.card.carouselbanner.FeedCarouselBannerCardModel
import com.ss.android.buzz.card.imagecardv2.ImageCardV2Card
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel
import com.ss.android.buzz.card.imagepollcard.config.ImagePollCardConfig
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel
import com.ss.android.buzz.card.lynx.binder.BuzzLynxBinder
import com.ss.android.buzz.card.lynx.model.BuzzLynxModel
import com.ss.android.buzz.card.section2.canvas.FeedCanvasCardBinder
import com.ss.android.buzz.card.section2.dynamicsticker.FeedDynamicStickerCardBinder
import com.ss.android.buzz.card.section2.dynamicsticker.FeedDynamicStickerRepostCardBinder
import com.ss.android.buzz.card.section2.dynamicsticker.FeedDynamicStickerRepostCardBinderMini
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel
import com.ss.android.buzz.card.section2.canvas.FeedCanvasRepostCardBinder
import com.ss.android.buzz.card.section2.canvas.FeedCanvasRepostCardBinderMini
import com.ss.android.buzz.card.section2.image.FeedImageCardBinder
import com.ss.android.buzz.card.section2.image.FeedImageRepostCardBinder
import com.ss.android.buzz.card.section2.image.FeedImageRepostCardBinderMini
import com.ss.android.buzz.card.section2.imagepoll.FeedImagePollCardBinder
import com.ss.android.buzz.card.section2.imagepoll.FeedImagePollRepostCardBinder
import com.ss.android.buzz.card.section2.imagepoll.FeedImagePollRepostCardBinderMini
import com.ss.android.buzz.card.section2.textcard.FeedPureTextCardBinder
import com.ss.android.buzz.card.section2.textcard.FeedPureTextRepostCardBinder
import com.ss.android.buzz.card.section2.textcard.FeedPureTextRepostCardBinderMini
import com.ss.android.buzz.card.section2.textcard.pkfullcard.FeedPkModuleCardBinder
import com.ss.android.buzz.card.section2.textcard.pkminicard.FeedPkMiniCardBinder
import com.ss.android.buzz.card.section2.textpoll.FeedTextPollCardBinder
import com.ss.android.buzz.card.section2.textpoll.FeedTextPollRepostCardBinder
import com.ss.android.buzz.card.section2.textpoll.FeedTextPollRepostCardBinderMini
import com.ss.android.buzz.card.section2.video.FeedVideoCardBinder
import com.ss.android.buzz.card.section2.video.FeedVideoRepostCardBinder
import com.ss.android.buzz.card.section2.video.FeedVideoRepostCardBinderMini
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel
import com.ss.android.buzz.card.textpollcard.config.TextPollCardConfig
import com.ss.android.buzz.card.textpollcard.model.BuzzPollCardModel
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.experiment.ExperimentFlag
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.isProfilePage
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.viewpreload.ViewPreloader
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.base.page.BasePageFragment
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * Built around a FeedFragment, whose adapter, arguments, event helper and feed config give every
 * binder its setup.
 */
class BuzzGeneralCardBinderComponent(fragment: FeedFragment) : FragmentComponent(fragment) {
    /**
     * Everything here runs once per call and captures fragment state as it is at that moment; the
     * configs are not rebuilt later.
     */
    override fun onRegisterViewBinder() {
        super.onRegisterViewBinder()

        // requireArguments throws if the fragment was created without an arguments bundle, so a
        // fragment with no bundle fails here before any binder is registered.
        val bundle = fragment.requireArguments()
        val actionBarStyleString = bundle.getString("ACTION_BAR_STYLE")

        // A missing key gives null, so run is skipped and the elvis branch throws. A present but
        // unknown name makes valueOf throw its own IllegalArgumentException, because enum valueOf
        // needs an exact, case-sensitive constant name.
        val actionBarStyle = actionBarStyleString?.run {
            BuzzActionBarStyle.valueOf(this)
        } ?: throw IllegalArgumentException("ACTION_BAR_STYLE must be set when instant FeedFragment")

        // These locals are read once and shared by every config below. The locale in particular is
        // fixed at registration, so a later language change is not seen by these binders.
        val adapter = fragment.adapter
        val eventParamHelper = fragment.eventParamHelper
        val locale = LanguageManager.getLocale()
        // These are unchecked casts of the same fragment. If the fragment lacks any of these
        // types, a ClassCastException is thrown here, during registration.
        val lifecycleOwner = fragment as LifecycleOwner
        val viewModelStoreOwner = fragment as ViewModelStoreOwner
        val absFragment = fragment as BasePageFragment
        val categoryName = fragment.categoryName
        val activity = fragment.requireActivity()
        val isProfilePage = fragment.feedConfig.isProfilePage
        // This is null when getFeedExtraConfigs returns null, and the configs receive that null as
        // it is.
        val extraConfigs = fragment.feedConfig.getFeedExtraConfigs()?.configs

        // Each card family gets its own EventParamHelper built on the fragment's helper and
        // labelled with the family name. All binders of that family share it.
        val videoEventParamHelper = EventParamHelper(eventParamHelper, "FeedVideoCardBinder")
        // The video and dynamic sticker families share one config but for the card type.
        fun videoCardConfig(cardType: String = "video") = VideoCardConfig(
            locale,
            EventDefine.SharePositionV1.BUZZ_CARD_MORE,
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            isProfilePage,
            false,
            categoryName = categoryName,
            actionBarStyle = actionBarStyle,
            lifecycleOwner = lifecycleOwner,
            fragment = absFragment,
            feedConfig = fragment.feedConfig,
            extraConfigs = extraConfigs,
            cardType = cardType
        )
        // This uses the default card type, so video cards get the "video" config.
        val videoCardConfig = videoCardConfig()
        // The lambda returns which of the listed binder classes draws a given model. For example,
        // a repost whose repostInfo.type is 1 goes to the mini binder. A repost with any other
        // type, or with no commentInfo or repostInfo, goes to the full repost binder. A non-repost
        // goes to the plain card binder.
        adapter.register(BuzzVideoCardModel::class.java,
            FeedVideoCardBinder(videoCardConfig, videoEventParamHelper),
            FeedVideoRepostCardBinderMini(videoCardConfig, videoEventParamHelper),
            FeedVideoRepostCardBinder(videoCardConfig, videoEventParamHelper)
        ) { model: BuzzVideoCardModel ->
            if (model.isRepost) {
                // The safe-call chain yields null when any link is missing, and null == 1 is
                // false, so missing data always falls back to the full repost layout.
                val mini = model.commentInfo?.repostInfo?.type == 1
                if (mini) {
                    FeedVideoRepostCardBinderMini::class.java
                } else {
                    FeedVideoRepostCardBinder::class.java
                }
            } else {
                FeedVideoCardBinder::class.java
            }
        }

        // A dynamic sticker post is a video card of its own kind, whose sections set up for the
        // sticker.
        val dynamicStickerEventParamHelper = EventParamHelper(eventParamHelper, "FeedDynamicStickerCardBinder")
        // This config is the same builder as the video config with only cardType changed to
        // "dynamic_sticker".
        val dynamicStickerCardConfig = videoCardConfig("dynamic_sticker")
        adapter.register(BuzzDynamicStickerCardModel::class.java,
            FeedDynamicStickerCardBinder(dynamicStickerCardConfig, dynamicStickerEventParamHelper),
            FeedDynamicStickerRepostCardBinderMini(dynamicStickerCardConfig, dynamicStickerEventParamHelper),
            FeedDynamicStickerRepostCardBinder(dynamicStickerCardConfig, dynamicStickerEventParamHelper)
        ) { model: BuzzDynamicStickerCardModel ->
            if (model.dynamicStickerRepostCardModel != null) {
                // Same mini rule as the video family: only repostInfo.type equal to 1 selects the
                // mini binder.
                if (model.commentInfo?.repostInfo?.type == 1) {
                    FeedDynamicStickerRepostCardBinderMini::class.java
                } else {
                    FeedDynamicStickerRepostCardBinder::class.java
                }
            } else {
                FeedDynamicStickerCardBinder::class.java
            }
        }

        val imageEventParamHelper = EventParamHelper(eventParamHelper, "ImageCardBinder")
        // The image config takes positional arguments, so their order must match its constructor;
        // the named-argument form is only used for the video config.
        val imageCardConfig = ImageCardV2Card(
            locale,
            EventDefine.SharePositionV1.BUZZ_CARD_MORE,
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            isProfilePage,
            categoryName,
            actionBarStyle,
            lifecycleOwner,
            absFragment,
            extraConfigs,
            fragment.feedConfig
        )
        // The full and mini repost binders are listed in the other order here than for video. The
        // selector returns a class, not a position.
        adapter.register(
            BuzzImageCardModel::class.java,
            FeedImageCardBinder(imageCardConfig, imageEventParamHelper),
            FeedImageRepostCardBinder(imageCardConfig, imageEventParamHelper),
            FeedImageRepostCardBinderMini(imageCardConfig, imageEventParamHelper)
        ) { model: BuzzImageCardModel ->
            if (model.isRepost) {
                // Repost info missing at any level makes this false, so such reposts use the full
                // repost binder.
                val mini = model.commentInfo?.repostInfo?.type == 1
                if (mini) {
                    FeedImageRepostCardBinderMini::class.java
                } else {
                    FeedImageRepostCardBinder::class.java
                }
            } else {
                FeedImageCardBinder::class.java
            }
        }

        val canvasEventParamHelper = EventParamHelper(eventParamHelper, "CanvasCardBinder")
        // This canvas config serves BuzzImageTextCardModel, so image-text models are drawn by the
        // canvas binders below.
        val canvasCardConfig = CanvasCardConfig(
            locale,
            EventDefine.SharePositionV1.BUZZ_CARD_MORE,
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            isProfilePage,
            categoryName,
            actionBarStyle,
            lifecycleOwner,
            absFragment,
            extraConfigs,
            fragment.feedConfig
        )
        adapter.register(
            BuzzImageTextCardModel::class.java,
            FeedCanvasCardBinder(canvasCardConfig, canvasEventParamHelper),
            FeedCanvasRepostCardBinder(canvasCardConfig, canvasEventParamHelper),
            FeedCanvasRepostCardBinderMini(canvasCardConfig, canvasEventParamHelper)
        ) { model: BuzzImageTextCardModel ->
            if (model.isRepost) {
                // The mini repost rule is the same as in the other families: type 1 selects mini,
                // anything else or null selects full.
                val mini = model.commentInfo?.repostInfo?.type == 1
                if (mini) {
                    FeedCanvasRepostCardBinderMini::class.java
                } else {
                    FeedCanvasRepostCardBinder::class.java
                }
            } else {
                FeedCanvasCardBinder::class.java
            }
        }

        val textPollEventParamHelper = EventParamHelper(eventParamHelper, "TextPollCardBinder")
        // Both poll configs are built before registration because a single model class below is
        // served by binders from both.
        val textPollCardConfig = TextPollCardConfig(
            locale,
            EventDefine.SharePositionV1.BUZZ_CARD_MORE,
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            isProfilePage,
            categoryName,
            actionBarStyle,
            lifecycleOwner,
            absFragment,
            extraConfigs,
            fragment.feedConfig
        )
        val imagePollEventParamHelper = EventParamHelper(eventParamHelper, "ImagePollCardBinder")
        // Unlike the other configs, this constructor takes feedConfig before extraConfigs.
        // Swapping them to match the others would pass values to the wrong parameters.
        val imagePollCardConfig = ImagePollCardConfig(
            locale,
            EventDefine.SharePositionV1.BUZZ_CARD_MORE,
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            isProfilePage,
            categoryName,
            actionBarStyle,
            lifecycleOwner,
            absFragment,
            fragment.feedConfig,
            extraConfigs
        )
        // Six binders from two configs share one model class. The model's listStyle decides which
        // config family draws it.
        adapter.register(
            BuzzPollCardModel::class.java,
            FeedImagePollCardBinder(imagePollCardConfig, imagePollEventParamHelper),
            FeedImagePollRepostCardBinder(imagePollCardConfig, imagePollEventParamHelper),
            FeedImagePollRepostCardBinderMini(imagePollCardConfig, imagePollEventParamHelper),
            FeedTextPollCardBinder(textPollCardConfig, textPollEventParamHelper),
            FeedTextPollRepostCardBinder(textPollCardConfig, textPollEventParamHelper),
            FeedTextPollRepostCardBinderMini(textPollCardConfig, textPollEventParamHelper)
        ) { model: BuzzPollCardModel ->
            when {
                // A model whose listStyle equals LIST_STYLE_FEED_POLL always takes a text poll
                // binder, repost or not. Any other listStyle falls through to the image poll
                // branches.
                model.listStyle == JigsawCellModel.LIST_STYLE_FEED_POLL -> {
                    if (model.isRepost) {
                        // Inside the text poll branch the same mini rule applies: only
                        // repostInfo.type 1 picks the mini repost binder.
                        val mini = model.commentInfo?.repostInfo?.type == 1
                        if (mini) {
                            FeedTextPollRepostCardBinderMini::class.java
                        } else {
                            FeedTextPollRepostCardBinder::class.java
                        }
                    } else {
                        FeedTextPollCardBinder::class.java
                    }
                }
                // This branch is reached only when listStyle is not the feed poll style, so these
                // reposts are drawn as image polls.
                model.isRepost -> {
                    val mini = model.commentInfo?.repostInfo?.type == 1
                    if (mini) {
                        FeedImagePollRepostCardBinderMini::class.java
                    } else {
                        FeedImagePollRepostCardBinder::class.java
                    }
                }
                else -> {
                    // A non-repost poll with any other listStyle, including an unset one, ends
                    // here.
                    FeedImagePollCardBinder::class.java
                }
            }
        }

        val textEventParamHelper = EventParamHelper(eventParamHelper, "FeedPureTextBinder")
        // One text config and helper are shared by the pure text, repost and both PK binders.
        val textCardConfig = TextCardActionBarConfig(
            locale,
            EventDefine.SharePositionV1.BUZZ_CARD_MORE,
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            isProfilePage,
            categoryName,
            actionBarStyle,
            lifecycleOwner,
            absFragment,
            extraConfigs,
            fragment.feedConfig
        )
        adapter.register(
            BuzzTextCardModel::class.java,
            FeedPureTextCardBinder(textCardConfig, textEventParamHelper),
            FeedPureTextRepostCardBinder(textCardConfig, textEventParamHelper),
            FeedPkMiniCardBinder(textCardConfig, textEventParamHelper),
            FeedPureTextRepostCardBinderMini(textCardConfig, textEventParamHelper),
            FeedPkModuleCardBinder(textCardConfig, textEventParamHelper)
        ) { model: BuzzTextCardModel ->
            when {
                // The settings are read on every selection, not cached, so a settings change
                // affects the next model bound. This branch is checked first, so a model with a
                // pkModule takes the module binder even if it is a repost, unless the setting is
                // off or the category name is "392".
                obtainSettings(IFeedSettings::class).enablePKModuleNewStyle() && categoryName != "392" && model.pkModule != null -> {
                    FeedPkModuleCardBinder::class.java
                }
                // Reposts are checked before the PK mini case, so a repost never reaches
                // FeedPkMiniCardBinder.
                model.isRepost -> {
                    val mini = model.commentInfo?.repostInfo?.type == 1
                    if (mini) {
                        FeedPureTextRepostCardBinderMini::class.java
                    } else {
                        FeedPureTextRepostCardBinder::class.java
                    }
                }
                // Both conditions must hold. A null pkInfo makes the first comparison false, so
                // the whole condition is false, and isPkMini must be exactly true.
                model.pkInfo?.getPkType() == 2 && model.pkInfo?.isPkMini == true -> {
                    FeedPkMiniCardBinder::class.java
                }
                else -> {
                    // A text model that matches none of the branches above, including one with
                    // pkInfo of another type, is drawn as plain text.
                    FeedPureTextCardBinder::class.java
                }
            }
        }

        // The carousel banner takes the fragment's helper directly rather than a derived one, as
        // does the Lynx binder.
        adapter.register(FeedCarouselBannerCardModel::class.java,
            FeedCarouselBannerCardBinderV2(
                eventParamHelper
            ).apply {
                // Its lifecycle is tied to the fragment here, at registration, because this binder
                // is not given a config that carries the lifecycle owner.
                bindLifecycle(lifecycleOwner)
            })

        // 未知卡片
        adapter.register(
            UnknownCardModel::class.java,
            UnknownCardBinder().apply {
                // Unknown card models still get a binder registered, with the fragment lifecycle
                // bound like the others.
                bindLifecycle(lifecycleOwner)
            }
        )

        // Lynx container
        adapter.register(
            BuzzLynxModel::class.java,
            BuzzLynxBinder(fragment as BuzzBaseFragment, eventParamHelper).apply {
                // This cast is separate from the earlier ones and throws at registration if the
                // fragment is not a BuzzBaseFragment.
                bindLifecycle(lifecycleOwner)
            }
        )
    }

    /**
     * Runs on every resume, not only the first one, so the flag check and preload can repeat.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The flag is looked up again through ClassRegistry on each resume rather than stored in
        // the component.
        if (ClassRegistry.getService(ExperimentFlag::class.java, 177, 2).isEnabled()) {
            // If the fragment has no recycler view yet, mainRecView is null and preloading is
            // skipped for this resume.
            fragment.mainRecView?.let {
                ViewPreloader.preload(it)
            }
        }
    }
}
