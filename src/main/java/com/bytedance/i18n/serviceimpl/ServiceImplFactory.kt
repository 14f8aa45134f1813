/*
 * Turns a numeric group and flag into one implementation object: createInstance switches on the
 * group, from 0 up to 772, and inside each case the flag picks one of that group's candidates,
 * while any other group gives null. A case does one of three things: it returns one value whatever
 * the flag, or it tests flags 1 and up in a loop and leaves flag 0 to a trailing return, or it
 * maps a dense run of flags from 0 in a when. The class and string arguments do not steer the
 * choice, and resolveIndex likewise hands back its index unchanged, so callers must already hold
 * the right numbers. Neither function reads or writes the shared maps or the listener slot. These
 * sit beside a provider base class compared by key and a listener contract for timed start and end
 * events.
 */
package com.bytedance.i18n.serviceimpl

import com.bytedance.i18n.android.feed.card.base.unknowncard.UnknownCardBinder
import com.bytedance.i18n.android.feed.immersive.binder.VerticalRepostVideoImmersiveCardBinder
import com.bytedance.i18n.android.feed.immersive.binder.VerticalVideoImmersiveCardBinder2
import com.bytedance.i18n.business.bridge.impl.module.common.media.OpenGalleryBridgeModuleImpl
import com.bytedance.i18n.business.f.a.a.u
import com.bytedance.i18n.business.f.a.a.v
import com.bytedance.i18n.business.topic.refactor.trends.feed.card.bind.TopicAdminAuditPinCardBinder
import com.bytedance.i18n.business.topic.refactor.trends.feed.card.bind.TopicContributorCardBinder
import com.bytedance.i18n.business.topic.refactor.trends.feed.card.bind.TopicDiscussionCardBinder
import com.bytedance.i18n.business.topic.refactor.trends.feed.card.bind.TopicPartyCardBinder
import com.bytedance.i18n.business.topic.refactor.trends.feed.card.bind.TopicSeeAllRankCardBinder
import com.bytedance.i18n.business.trends.feed.card.binder.FeedPKCardBinder
import com.bytedance.i18n.business.trends.feed.card.binder.TopicDetailPagePKCardNewBinder
import com.bytedance.i18n.business.trends.feed.card.binder.TopicDetailPagePKCardOriginalBinder
import com.bytedance.i18n.business.trends.feed.card.binder.TrendsTopCardBinder
import com.bytedance.i18n.business.trends.videovote.BuzzVideoVoteCardBinder
import com.bytedance.i18n.g_2
import com.bytedance.i18n.sdk.comment_component.temp_setting.ae
import com.bytedance.i18n.sdk.comment_component.temp_setting.ah
import com.bytedance.i18n.sdk.lynx.framework.LynxThemeResourceProvider
import com.bytedance.i18n.search.statistics.q
import com.bytedance.i18n.search.e_2
import com.bytedance.i18n.search.main.result.feed.component.card.correct.BuzzSearchCorrectCardBinderV2
import com.bytedance.i18n.search.main.result.feed.component.card.person.GeneralSearchPersonCardBinderV2
import com.bytedance.i18n.search.main.result.feed.component.card.topic.GeneralSearchTopicCardBinderV2
import com.bytedance.i18n.ugc.coverchooser.multychoose.AlbumResultToCropNextStrategy
import com.bytedance.i18n.ugc.entrance.impl.card.UgcEntryCardViewBinder
import com.bytedance.i18n.ugc.feed.impl.uploadcard.card.BuzzUploadCardBinder
import com.bytedance.i18n.ugc.gallery.k
import com.bytedance.i18n.ugc.new_text.h
import com.bytedance.i18n.ugc.res_edit.ChooserResultToCropStrategy
import com.bytedance.i18n.ugc.strategy.edit.simplepictureedit.SimplePictureEditToPublishStrategy
import com.bytedance.i18n.ugc.strategy.edit.simplepictureedit.VELitePictureEditToPublishStrategy
import com.bytedance.i18n.ugc.strategy.edit.template.StylePreviewToEditStrategy
import com.bytedance.i18n.ugc.strategy.edit.template.TemplateEditToPublishStrategy
import com.bytedance.i18n.ugc.strategy.edit.template.TemplatePreviewToEditStrategy
import com.bytedance.i18n.ugc.strategy.edit.veedit.UgcEditGoToPostStrategy
import com.bytedance.i18n.ugc.strategy.edit.veedit.UgcLiteEditGoToPostStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.GalleryNextStepStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.HeloUgcImageChooserNextStepStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.UgcImageToAutoMVBackToPublishStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.UgcMediaChooserNextStepStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.UgcPicShootFragmentNextStepStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.UgcVideoPickFragmentNextStepStrategy
import com.bytedance.i18n.ugc.strategy.mediachooser.UgcVideoRecordFragmentMediaChooserNextStep
import com.bytedance.i18n.ugc.strategy.mediachooser.VeMakerServiceImplMediaChooserNextStep
import com.bytedance.i18n.ugc.strategy.mediachooser.VeServiceImplMediaChooserStepToAutoMVStrategy
import com.bytedance.i18n.ugc.strategy.mediapath.PhotoVfToEditStrategy
import com.bytedance.i18n.ugc.strategy.mediapath.PostEditChooseAndEditMediaStrategy
import com.bytedance.i18n.ugc.strategy.mediapath.SimpleEditToPostEditStrategy
import com.bytedance.i18n.ugc.strategy.mediapath.VEEditToPostEditStrategy
import com.bytedance.i18n.ugc.strategy.mediapath.VELiteImageEditToPostEditStrategy
import com.bytedance.i18n.ugc.strategy.mediapath.VideoTrimToEditInMediaPathStrategy
import com.bytedance.i18n.ugc.strategy.mediapath.VideoVfToEditStrategy
import com.bytedance.i18n.ugc.strategy.mv.TemplateSelectNextStrategy
import com.bytedance.i18n.ugc.strategy.videotrim.VideoTrimToEditStrategy
import com.bytedance.i18n.ugc.strategy.viewfinder.PhotoViewFinderNextStrategy
import com.bytedance.i18n.ugc.strategy.viewfinder.VideoViewFinderNextStrategy
import com.bytedance.i18n.ugc.ve.template.preview.f
import com.bytedance.i18n.ugc.ve.template.preview.g
import com.bytedance.i18n.ugc.ve.template.preview.j
import com.bytedance.mediachooser.model.e
import com.bytedance.mediachooser.model.i
import com.ss.android.application.article.music.MusicPlayerManager
import com.ss.android.application.article.video.t
import com.ss.android.application.ugc.s
import com.ss.android.application.ugc.w
import com.ss.android.article.ugc.b_2
import com.ss.android.buzz.ag
import com.ss.android.buzz.aj
import com.ss.android.buzz.bu
import com.ss.android.buzz.bw
import com.ss.android.buzz.bz
import com.ss.android.buzz.card.albumcard.BuzzProfileAlbumCardBinder
import com.ss.android.buzz.card.c_2
import com.ss.android.buzz.card.carouselbanner.FeedCarouselBannerCardBinderV2
import com.ss.android.buzz.card.creatorproof.CreatorProofCardViewBinder
import com.ss.android.buzz.card.likedtabtipcard.LikedTabTipCardBinder
import com.ss.android.buzz.card.luckybannerv2.BuzzFeedBannerCardBinderV2
import com.ss.android.buzz.card.lynx.binder.BuzzLynxBinder
import com.ss.android.buzz.card.lynx.model.BuzzLynxModel
import com.ss.android.buzz.card.recommendfriends.ProfileRecommendFriendsCardBinder
import com.ss.android.buzz.card.section2.canvas.FeedCanvasCardBinder
import com.ss.android.buzz.card.section2.canvas.FeedCanvasRepostCardBinder
import com.ss.android.buzz.card.section2.canvas.FeedCanvasRepostCardBinderMini
import com.ss.android.buzz.card.section2.dynamicsticker.FeedDynamicStickerCardBinder
import com.ss.android.buzz.card.section2.dynamicsticker.FeedDynamicStickerRepostCardBinder
import com.ss.android.buzz.card.section2.dynamicsticker.FeedDynamicStickerRepostCardBinderMini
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
import com.ss.android.buzz.card.supertopic.NativeProfileGroupsSuperTopicBinder
import com.ss.android.buzz.card.topdivider.TopDividerCardBinder
import com.ss.android.buzz.card.topicentrancecard.TopicEntranceCardViewBinder
import com.ss.android.buzz.card.ugcguidetip.UgcGuideTipCardViewBinder
import com.ss.android.buzz.card.videocard.ProfileVideoTabCardBinder
import com.ss.android.buzz.cc
import com.ss.android.buzz.cf
import com.ss.android.buzz.ch
import com.ss.android.buzz.ci
import com.ss.android.buzz.cm
import com.ss.android.buzz.cn
import com.ss.android.buzz.cp
import com.ss.android.buzz.cr
import com.ss.android.buzz.cs
import com.ss.android.buzz.ct
import com.ss.android.buzz.cy
import com.ss.android.buzz.d_2
import com.ss.android.buzz.feed.framework.headerfooter.LoadListFooterCardBinder
import com.ss.android.buzz.feed.framework.innercomponent.x
import com.ss.android.buzz.feed.framework.innercomponent.z
import com.ss.android.buzz.feed.group.BuzzModuleHeadBinder
import com.ss.android.buzz.feed.group.BuzzModuleTailBinder
import com.ss.android.buzz.feed.group.BuzzRealTimeHeadBinder
import com.ss.android.buzz.feed.h_2
import com.ss.android.buzz.feed.hotwords.BuzzRelatedTrendingBinder
import com.ss.android.buzz.feed.hotwords.BuzzTrendsTopicTailBinder
import com.ss.android.buzz.feed.m_2
import com.ss.android.buzz.feed.n_2
import com.ss.android.buzz.feed.o_2
import com.ss.android.buzz.feed.p_2
import com.ss.android.buzz.feed.q_2
import com.ss.android.buzz.feed.r
import com.ss.android.buzz.feed.topic.TrendsTopicButtonTailBinder
import com.ss.android.buzz.feed.videolist.view.BuzzVideoListCardBinder
import com.ss.android.buzz.event.au
import com.ss.android.buzz.event.ay
import com.ss.android.buzz.immersive.binderv2.BuzzImmersiveCardBinder
import com.ss.android.buzz.immersive.bottomimmersive.BottomNoNetworkBinder
import com.ss.android.buzz.immersive.card.section.BuzzImmersiveNoMoreCardBinder
import com.ss.android.buzz.immersive.component.o
import com.ss.android.buzz.immersive.p
import com.ss.android.buzz.kolheader.section.KOLRecommendHeaderViewBinderV2
import com.ss.android.buzz.polaris.f_2
import com.ss.android.buzz.r_2
import com.ss.android.buzz.recommenduser.view.BuzzUserRecommendBinder
import com.ss.android.buzz.recommenduser.view.vertical.BuzzVerticalUserRecommendBinder
import com.ss.android.buzz.settings.aa
import com.ss.android.buzz.settings.ab
import com.ss.android.buzz.settings.ac
import com.ss.android.buzz.settings.ad
import com.ss.android.buzz.settings.ai
import com.ss.android.buzz.settings.ak
import com.ss.android.buzz.settings.al
import com.ss.android.buzz.settings.an
import com.ss.android.buzz.settings.ao
import com.ss.android.buzz.settings.y
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.section.BuzzUgcDetailBinderV2
import com.ss.android.buzz.util.af
import com.ss.android.ugc.worksapce.b.d
import com.ss.android.ugc.workspace.impl.clear.UgcWorkSpaceCleaner
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

object ServiceImplFactory {
    /**
     * Observer slot for creation events. It is a var that starts as null, so any holder of the
     * object may set or clear it at any time, and code that reads it has to handle null. Both
     * callbacks receive a service class, an implementation class, an index and a Long time.
     */
    @JvmField
    var listener: LoadListener? = null

    /**
     * Maps a service class to an array of nullable entries. ConcurrentHashMap lets threads read
     * while others write, but it throws on a null key or a null array value. Only the elements
     * inside an array may be null. The map starts empty.
     */
    @JvmField
    val implArrays: MutableMap<Class<*>, Array<Any?>> = ConcurrentHashMap()

    /**
     * Maps a service class to a LinkedList of KeyedProvider objects. KeyedProvider equality and
     * hashing follow key(), so list operations such as contains, indexOf or remove match any
     * provider with an equal key, not only the same instance. The outer map has the same null
     * rules as implArrays.
     */
    @JvmField
    val queueCache: MutableMap<Class<*>, LinkedList<KeyedProvider<*>>> = ConcurrentHashMap()

    /**
     * String-to-Int table, created empty. Its type is the HashMap<String, Int> that fillIndexMap
     * takes as its parameter.
     */
    @JvmField
    val indexMap = HashMap<String, Int>()

    /**
     * Creates implementation number [flag] of [group]; an unknown group yields null.
     * A [flag] outside the range of its group never returns.
     */
    @JvmStatic
    fun createInstance(clazz: Class<*>, group: Int, flag: Int, implClass: String): Any? {
        // Groups are matched as exact Int values, and negative groups also reach the final else.
        // Every case either returns or, for an unmatched flag, stays in its loop, so control never
        // drops out of the when to the end of the function. createInstance stores nothing it
        // returns: two calls with the same group and flag each evaluate the chosen expression
        // again.
        when (group) {
            // Group 0 has three candidates, for flags 0 to 2. Flag 1 returns the a_2() in
            // article.ugc.workspace.clear, flag 2 returns the d() imported from ugc.worksapce.b,
            // and flag 0 takes the trailing return below the loop.
            0 -> {
                // The loop guard reads the flag parameter, which cannot change during the call.
                // The guard is therefore false from the start for flag 0 and true on every pass
                // otherwise. Each if returns at once on a match, so a known flag finishes on the
                // first pass.
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.workspace.clear.a_2()
                    if (flag == 2) return d()
                }
                // Only flag 0 gets here, because every other flag stays inside the loop. This
                // trailing return is the group's flag-0 candidate even though it is written last.
                // Its full path keeps this a_2 apart from the workspace.clear a_2 returned for
                // flag 1.
                return com.ss.android.article.ugc.vemaker.clear.a_2()
            }
            // Group 1: flag 1 returns g() and flag 0 returns f(). Both are imports from
            // ugc.ve.template.preview, the package that also supplies the j() group 20 returns for
            // every flag.
            1 -> {
                while (flag != 0) {
                    if (flag == 1) return g()
                }
                return f()
            }
            // Group 2 has three candidates. Flag 1 calls b() in ugc.pictures.music, flag 2 calls
            // the b() reached through article.ugc.h.a_2, and flag 0 uses the trailing return. The
            // two share the simple name b, so only the full path tells them apart.
            2 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.pictures.music.b()
                    if (flag == 2) return com.ss.android.article.ugc.h.a_2.b()
                }
                return com.ss.android.article.ugc.vemaker.utils.d()
            }
            // Group 3: flag 1 reaches a_2() under ugc.ve.template.image.editor.d. Flag 0 returns
            // the b() that sits directly in ugc.ve.template.image.editor.
            3 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.ve.template.image.editor.d.a_2()
                }
                return com.bytedance.i18n.ugc.ve.template.image.editor.b()
            }
            // Group 4: flag 1 returns from article.ugc.service.c and flag 0 from an init package.
            // Only these two flags produce a value here.
            4 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.service.c.a_2()
                }
                return com.ss.android.article.ugc.vemaker.init.a_2()
            }
            // Group 5: flag 1 calls a_2() on k, the import from ugc.gallery. Flag 0 writes out
            // that same gallery package to call d(), so both candidates come from one package.
            5 -> {
                while (flag != 0) {
                    if (flag == 1) return k.a_2()
                }
                return com.bytedance.i18n.ugc.gallery.d()
            }
            // Group 6 has a single candidate and never reads the flag. Flag 0, flag 1 or any other
            // value, negative ones included, all return viewfinder.b().
            6 -> return com.bytedance.i18n.ugc.viewfinder.b()
            // Group 7 is a dense table of eight entries, for flags 0 to 7. Flags 1 to 5 all come
            // from mediachooser.model: f, e, d, i and g in that order, with e and i called through
            // their imports. Flags 0 and 6 come from two sticker packages, and flag 7 comes from
            // feedback.utils.
            7 -> {
                // The loop enters the when again with the same flag whenever no branch returns. A
                // matching branch returns on the first pass.
                while (true) {
                    // This when is used as a statement, so it needs no else branch. An unmatched
                    // flag simply ends the statement without a value, and the enclosing loop takes
                    // over.
                    when (flag) {
                        0 -> return com.ss.android.article.ugc.vemaker.effectui.sticker.a_2()
                        1 -> return com.bytedance.mediachooser.model.f()
                        2 -> return e()
                        3 -> return com.bytedance.mediachooser.model.d()
                        4 -> return i()
                        5 -> return com.bytedance.mediachooser.model.g()
                        6 -> return com.bytedance.i18n.ugc.sticker.utils.a_2()
                        7 -> return com.ss.android.application.app.feedback.utils.a_2()
                    }
                }
            }
            // Group 8: flag 1 returns i() from mediaedit.c and flag 0 returns a_2() from mediaedit
            // itself. Group 438 draws b() from the same mediaedit.c package.
            8 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.mediaedit.c.i()
                }
                return com.bytedance.i18n.mediaedit.a_2()
            }
            // Group 9: flag 1 goes through ugc.veedit.service.a_2 to a_3(), and flag 0 returns c()
            // from an edit package. Group 753 returns a value from the sibling veedit.service.b
            // package for every flag.
            9 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.veedit.service.a_2.a_3()
                }
                return com.ss.android.article.ugc.vemaker.edit.c()
            }
            // Group 10 holds twenty-nine strategy classes, for flags 0 to 28, each named by its
            // import. The indices follow neither the alphabet nor the packages, so a caller has to
            // keep the exact number for each class. Adding a class anywhere except after 28 would
            // shift every later flag. Example: flag 22 is VideoTrimToEditStrategy and flag 24 is
            // VideoTrimToEditInMediaPathStrategy.
            10 -> {
                while (true) {
                    when (flag) {
                        0 -> return ChooserResultToCropStrategy()
                        // Flag 1 is the only class here from coverchooser.multychoose. Flag 0's
                        // ChooserResultToCropStrategy is imported from ugc.res_edit instead.
                        1 -> return AlbumResultToCropNextStrategy()
                        // Flags 2 and 11 are the two classes from strategy.viewfinder:
                        // PhotoViewFinderNextStrategy and VideoViewFinderNextStrategy.
                        2 -> return PhotoViewFinderNextStrategy()
                        // The nine imports from the strategy.mediachooser package are spread over
                        // flags 3, 6, 9, 10, 15, 16, 17, 23 and 28, so sharing a package says
                        // nothing about sharing neighbouring flags.
                        3 -> return VeServiceImplMediaChooserStepToAutoMVStrategy()
                        4 -> return StylePreviewToEditStrategy()
                        // The seven imports from strategy.mediapath sit at flags 5, 8, 12, 13, 14,
                        // 24 and 25. VideoTrimToEditStrategy at flag 22 comes from
                        // strategy.videotrim instead.
                        5 -> return VideoVfToEditStrategy()
                        6 -> return VeMakerServiceImplMediaChooserNextStep()
                        // UgcEditGoToPostStrategy at flag 7 and UgcLiteEditGoToPostStrategy at
                        // flag 26 are the two classes from strategy.edit.veedit.
                        7 -> return UgcEditGoToPostStrategy()
                        8 -> return VELiteImageEditToPostEditStrategy()
                        9 -> return UgcVideoRecordFragmentMediaChooserNextStep()
                        10 -> return HeloUgcImageChooserNextStepStrategy()
                        11 -> return VideoViewFinderNextStrategy()
                        12 -> return PostEditChooseAndEditMediaStrategy()
                        13 -> return PhotoVfToEditStrategy()
                        14 -> return VEEditToPostEditStrategy()
                        15 -> return UgcPicShootFragmentNextStepStrategy()
                        16 -> return GalleryNextStepStrategy()
                        17 -> return UgcImageToAutoMVBackToPublishStrategy()
                        // Flag 18 is the only class from strategy.mv. Flags 19 and 21 come from
                        // strategy.edit.template, together with StylePreviewToEditStrategy at flag
                        // 4.
                        18 -> return TemplateSelectNextStrategy()
                        19 -> return TemplatePreviewToEditStrategy()
                        // Flags 20 and 27 are the two classes from
                        // strategy.edit.simplepictureedit. The second of them is
                        // VELitePictureEditToPublishStrategy.
                        20 -> return SimplePictureEditToPublishStrategy()
                        21 -> return TemplateEditToPublishStrategy()
                        22 -> return VideoTrimToEditStrategy()
                        23 -> return UgcMediaChooserNextStepStrategy()
                        24 -> return VideoTrimToEditInMediaPathStrategy()
                        25 -> return SimpleEditToPostEditStrategy()
                        26 -> return UgcLiteEditGoToPostStrategy()
                        27 -> return VELitePictureEditToPublishStrategy()
                        28 -> return UgcVideoPickFragmentNextStepStrategy()
                    }
                }
            }
            // Group 11: flag 1 returns a_2() from ugc.res_edit.b, and flag 0 returns a_2() from
            // ugc.res_edit itself. Group 10's flag-0 strategy is imported from this same res_edit
            // package.
            11 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.res_edit.b.a_2()
                }
                return com.bytedance.i18n.ugc.res_edit.a_2()
            }
            // Group 12: flag 1 uses the a_3() under ugc.videotrim.service.a_2, and flag 0 uses the
            // c() in ugc.videotrim.impl. The video_trim package of group 449 is a separate path
            // from this videotrim one.
            12 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.videotrim.service.a_2.a_3()
                }
                return com.bytedance.i18n.ugc.videotrim.impl.c()
            }
            // Group 13: flag 1 returns ve.mv.editor.c.a_2() and flag 0 returns ve.mv.editor.d().
            // Both come from one editor package.
            13 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.ve.mv.editor.c.a_2()
                }
                return com.bytedance.i18n.ugc.ve.mv.editor.d()
            }
            // Group 14: flag 1 writes out new_text.e(), and flag 0 calls the imported h(), which
            // also comes from ugc.new_text. This h has nothing to do with the h_2 import used by
            // group 172.
            14 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.new_text.e()
                }
                return h()
            }
            // Group 15: flag 1 calls a_2() on b_2, imported from article.ugc. Flag 0 returns
            // layout.impl.c() from the same article.ugc tree.
            15 -> {
                while (flag != 0) {
                    if (flag == 1) return b_2.a_2()
                }
                return com.ss.android.article.ugc.layout.impl.c()
            }
            // Group 16: both candidates come from ve.template.preview, b() for flag 1 and a_2()
            // for flag 0. Groups 1, 20 and 33 draw on the same package with other names.
            16 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.ve.template.preview.b()
                }
                return com.bytedance.i18n.ugc.ve.template.preview.a_2()
            }
            // Group 17: flag 1 returns coverchooser.e() and flag 0 returns coverchooser.c(). The
            // coverchoose package used by groups 450 and 451 is a different path.
            17 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.coverchooser.e()
                }
                return com.bytedance.i18n.ugc.coverchooser.c()
            }
            // Group 18 returns the a_2() from ugc.guide, whatever the flag. Group 35 uses the same
            // ugc.guide package with two candidates.
            18 -> return com.bytedance.i18n.ugc.guide.a_2()
            // Group 19: flag 1 returns ve.video.editor.d.a_2() and flag 0 returns
            // ve.video.editor.c(). Group 26 has the same split between d.a_2 and the plain
            // package, for the template video editor.
            19 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.ve.video.editor.d.a_2()
                }
                return com.bytedance.i18n.ugc.ve.video.editor.c()
            }
            // Group 20 has one value: the imported j() from ve.template.preview, returned for any
            // flag.
            20 -> return j()
            // Group 21: flag 1 returns ve.image.editor.e.a_2() and flag 0 returns
            // ve.image.editor.d(). Group 440 covers another image editor path with the same
            // two-way shape.
            21 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.ve.image.editor.e.a_2()
                }
                return com.bytedance.i18n.ugc.ve.image.editor.d()
            }
            // Group 22: flag 1 returns mediaedit.media.d() and flag 0 returns mediaedit.media.c().
            // Both sit in one package.
            22 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.mediaedit.media.d()
                }
                return com.bytedance.i18n.mediaedit.media.c()
            }
            // Group 23: flag 1 returns ve.mv.preview.e.a_2() and flag 0 returns ve.mv.preview.d().
            // Group 34 takes c() and b() from the same ve.mv.preview package.
            23 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.ve.mv.preview.e.a_2()
                }
                return com.bytedance.i18n.ugc.ve.mv.preview.d()
            }
            // Group 24 has four candidates, for flags 0 to 3. Like group 0, it pairs a
            // workspace.clear entry (d() on flag 1) with a clear.b() on the flag-0 path. Flags 2
            // and 3 return article.ugc.l.b() and worksapce.monitor.c(). Group 404 reuses that
            // monitor package.
            24 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.workspace.clear.d()
                    if (flag == 2) return com.ss.android.article.ugc.l.b()
                    if (flag == 3) return com.ss.android.ugc.worksapce.monitor.c()
                }
                return com.ss.android.article.ugc.vemaker.clear.b()
            }
            // Group 25: flag 1 returns the a_3() under article.ugc.ve.a_2, and flag 0 returns an
            // effectui.preload.a_2(). Group 37 takes its flag-0 value from effectui.preload.d.
            25 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.ve.a_2.a_3()
                }
                return com.ss.android.article.ugc.vemaker.effectui.preload.a_2()
            }
            // Group 26: flag 1 goes to ve.template.video.editor.d.a_2() and flag 0 to
            // ve.template.video.editor.b().
            26 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.ve.template.video.editor.d.a_2()
                }
                return com.bytedance.i18n.ugc.ve.template.video.editor.b()
            }
            // Group 27: flag 1 returns ugc.style.c.a_2() and flag 0 returns ugc.style.f(). Group
            // 31 uses the ugc.style.preview subpackage.
            27 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.style.c.a_2()
                }
                return com.bytedance.i18n.ugc.style.f()
            }
            // Group 28: both candidates come from mediaedit.g, d() for flag 1 and c() for flag 0.
            28 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.mediaedit.g.d()
                }
                return com.bytedance.i18n.mediaedit.g.c()
            }
            // Group 29: flag 1 returns automvtemplates.g.a_2() and flag 0 returns
            // automvtemplates.d(). Group 32 returns automvtemplates.c() for every flag.
            29 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.automvtemplates.g.a_2()
                }
                return com.bytedance.i18n.ugc.automvtemplates.d()
            }
            // Group 30: flag 1 returns ve.auto_mv.editor.c.a_2() and flag 0 returns
            // ve.auto_mv.editor.d().
            30 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.ve.auto_mv.editor.c.a_2()
                }
                return com.bytedance.i18n.ugc.ve.auto_mv.editor.d()
            }
            // Group 31: flag 1 returns style.preview.j.a_2() and flag 0 returns style.preview.i().
            31 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.style.preview.j.a_2()
                }
                return com.bytedance.i18n.ugc.style.preview.i()
            }
            32 -> return com.bytedance.i18n.ugc.automvtemplates.c()
            // Group 33: flag 1 returns ve.template.preview.m.a_2() and flag 0 returns
            // ve.template.preview.l().
            33 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.ve.template.preview.m.a_2()
                }
                return com.bytedance.i18n.ugc.ve.template.preview.l()
            }
            // Group 34: flag 1 returns ve.mv.preview.c() and flag 0 returns ve.mv.preview.b().
            34 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.ve.mv.preview.c()
                }
                return com.bytedance.i18n.ugc.ve.mv.preview.b()
            }
            // Group 35: flag 1 returns ugc.guide.g.a_2() and flag 0 returns ugc.guide.b().
            35 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.guide.g.a_2()
                }
                return com.bytedance.i18n.ugc.guide.b()
            }
            // Group 36 has three candidates. Flag 1 returns liteedit.a_2(), flag 2 returns the c()
            // in i18n.m.a.a, and flag 0 returns mediaedit.a.c(). Group 436 takes its flag-1 value
            // from the same m.a.a package.
            36 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.liteedit.a_2()
                    if (flag == 2) return com.bytedance.i18n.m.a.a.c()
                }
                return com.bytedance.i18n.mediaedit.a.c()
            }
            // Group 37: flag 1 returns article.ugc.m.c() and flag 0 returns
            // effectui.preload.d.a_2().
            37 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.m.c()
                }
                return com.ss.android.article.ugc.vemaker.effectui.preload.d.a_2()
            }
            // Groups 38, 40, 41 and 42 each have one candidate. All come from subpackages of
            // i18n.n.a.a (e, a, d and c), and group 39's flag-0 value comes from n.a.a.b, so five
            // related packages are spread over five neighbouring groups.
            38 -> return com.bytedance.i18n.n.a.a.e.a_2()
            // Group 39: flag 1 returns applog.b.a_2() and flag 0 returns n.a.a.b.a_2(). Group 680
            // takes b() from the same applog.b package.
            39 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.applog.b.a_2()
                }
                return com.bytedance.i18n.n.a.a.b.a_2()
            }
            40 -> return com.bytedance.i18n.n.a.a.a.a_2()
            41 -> return com.bytedance.i18n.n.a.a.d.a_2()
            42 -> return com.bytedance.i18n.n.a.a.c.a_2()
            // Group 43: flag 1 returns b() from business.f.a.a, and flag 0 returns an a_2() from
            // the package that also serves groups 44 and 45. Groups 48, 50, 51, 56, 59 and 62 also
            // take their flag-1 value from business.f.a.a or a package under it.
            43 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.a.a.b()
                }
                return com.ss.android.article.pagenewark.a_2()
            }
            // Group 44: flag 1 returns foundation.init_settings.b(). Its flag-0 value and the
            // values of groups 43 and 45 come from one package, as a_2, b and c in group order.
            44 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.foundation.init_settings.b()
                }
                return com.ss.android.article.pagenewark.b()
            }
            45 -> return com.ss.android.article.pagenewark.c()
            46 -> return com.bytedance.i18n.android.b.a.a.a.a.a_2()
            // Group 47 is a dense table of seven, for flags 0 to 6. Flags 0 and 1 share one boot
            // subpackage (c then b). Flags 2 and 3 share the package whose a_2() is group 64's
            // flag-0 value. Flag 6 returns sdk.core.a.d().
            47 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.ss.android.article.pagenewark.boot.bytesync.c()
                        1 -> return com.ss.android.article.pagenewark.boot.bytesync.b()
                        2 -> return com.ss.android.buzz.c.c()
                        3 -> return com.ss.android.buzz.c.b()
                        4 -> return com.ss.android.application.app.h.a_2()
                        5 -> return com.bytedance.i18n.im.framework.b_2()
                        6 -> return com.bytedance.i18n.sdk.core.a.d()
                    }
                }
            }
            // Group 48: flag 1 returns business.f.a.a.e() and flag 0 returns an
            // install_reffer.a_2(). Group 62's flag-0 value d() comes from the same install_reffer
            // package.
            48 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.a.a.e()
                }
                return com.ss.android.article.pagenewark.boot.install_reffer.a_2()
            }
            // Group 49 returns one fixed object from an init package. Groups 52, 57 and 63 take
            // c(), d() and b() from that same package, and group 55 takes one value from its
            // dynamics subpackage, all for any flag.
            49 -> return com.ss.android.buzz.init.a_2()
            // Group 50: flag 1 calls a_2() on u, imported from business.f.a.a. Flag 0 returns a
            // b() from a subpackage under application.app.core.util.
            50 -> {
                while (flag != 0) {
                    if (flag == 1) return u.a_2()
                }
                return com.ss.android.application.app.core.util.slardar.a.b()
            }
            // Group 51: flag 1 returns business.f.a.a.d() and flag 0 returns a boot.init.b().
            51 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.a.a.d()
                }
                return com.ss.android.article.pagenewark.boot.init.b()
            }
            52 -> return com.ss.android.buzz.init.c()
            // Group 53 returns the same a_2() for any flag. Group 60's flag-0 value b() comes from
            // the same boot.cold package.
            53 -> return com.ss.android.article.pagenewark.boot.cold.a_2()
            // Group 54 is a dense table of thirty-five, for flags 0 to 34. Several entries use
            // bare imports: y, aa, ad, ai and al from the settings package at flags 0, 6, 7, 8 and
            // 12; s from application.ugc at flag 15; and ah from the comment temp_setting package
            // at flag 30. Example: flag 12 returns al().
            54 -> {
                while (true) {
                    when (flag) {
                        0 -> return y()
                        1 -> return com.bytedance.i18n.business.helo.entrance.settings.a_2()
                        2 -> return com.bytedance.i18n.search.setting.b()
                        3 -> return com.bytedance.i18n.business.trends.settings.c()
                        4 -> return com.ss.android.buzz.card.section2.c.a_2()
                        5 -> return com.ss.android.buzz.y.f()
                        6 -> return aa()
                        7 -> return ad()
                        8 -> return ai()
                        9 -> return com.ss.android.buzz.settings.f()
                        10 -> return com.ss.android.buzz.follow.feed.c()
                        11 -> return com.ss.android.buzz.privacy.service.b()
                        12 -> return al()
                        13 -> return com.bytedance.i18n.ad.settings.d()
                        14 -> return com.ss.android.application.settings.a.j()
                        15 -> return s()
                        16 -> return com.ss.android.application.app.settings.h()
                        17 -> return com.ss.android.application.app.j.h()
                        18 -> return com.ss.android.buzz.settings.l()
                        19 -> return com.ss.android.buzz.settings.j()
                        20 -> return com.bytedance.i18n.business.video.facade.settings.a_2()
                        21 -> return com.ss.android.buzz.ug.settings.b()
                        22 -> return com.ss.android.buzz.settings.a_2()
                        // Flag 23 returns the bare aj(), which resolves to the file-level import
                        // and not to the settings package. Group 224 calls settings.aj() with its
                        // full path and so reaches a different declaration with the same simple
                        // name.
                        23 -> return aj()
                        24 -> return com.ss.android.buzz.video.preload.c()
                        25 -> return com.bytedance.i18n.discover.impl.settings.c()
                        26 -> return com.ss.android.buzz.uggather.settings.e()
                        27 -> return com.bytedance.i18n.init_applog.settings.a_2()
                        28 -> return com.ss.android.buzz.feed.settings.d()
                        29 -> return com.ss.android.settings.c()
                        30 -> return ah()
                        31 -> return com.bytedance.i18n.foundation.init.networkutil.b()
                        32 -> return com.bytedance.i18n.foundation.init.view_preloader.e()
                        33 -> return com.bytedance.i18n.foundation.init.launch.a_2()
                        // Flags 31 to 33 come from foundation.init subpackages, and flag 34 comes
                        // from the launch package whose j() group 68 returns on flag 1.
                        34 -> return com.bytedance.i18n.launch.i()
                    }
                }
            }
            55 -> return com.ss.android.buzz.init.dynamics.d()
            // Group 56: flag 1 returns business.f.a.a.h.a_2() and flag 0 returns
            // application.app.c.b(). Group 58 uses a_2() from the same application.app.c as its
            // flag-0 value.
            56 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.a.a.h.a_2()
                }
                return com.ss.android.application.app.c.b()
            }
            57 -> return com.ss.android.buzz.init.d()
            // Group 58 has five candidates, for flags 0 to 4. Flag 1 returns framework.d.c(), flag
            // 2 a task.b_2(), flag 3 a b() under a c.c path, flag 4 applog.listener.b(), and flag
            // 0 application.app.c.a_2(). Group 81 returns b() from the framework.d package used on
            // flag 1.
            58 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.framework.d.c()
                    if (flag == 2) return com.ss.android.buzz.polaris.task.b_2()
                    if (flag == 3) return com.jalnelin.c.c.b()
                    if (flag == 4) return com.bytedance.i18n.applog.listener.b()
                }
                return com.ss.android.application.app.c.a_2()
            }
            // Group 59: flag 1 returns business.f.a.a.g() and flag 0 returns init.dynamics.e().
            // Group 55's single value d() comes from the same dynamics package.
            59 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.a.a.g()
                }
                return com.ss.android.buzz.init.dynamics.e()
            }
            // Group 60 is a dense table of twenty-seven, for flags 0 to 26. Flag 6 returns the
            // bare p(), a file-level import from the immersive package. Flags 1, 2 and 14 come
            // from one router package (f, e and b), flags 11 and 12 from follow.router, flags 15
            // to 17 from business.ugc (f, a_2, b), and flags 19 and 20 from
            // topic.general.impl.router.
            60 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.ss.android.article.pagenewark.boot.cold.b()
                        1 -> return com.ss.android.buzz.router.f()
                        2 -> return com.ss.android.buzz.router.e()
                        3 -> return com.bytedance.i18n.business.trends.widget.guide.view.c()
                        4 -> return com.bytedance.i18n.business.trends.service.m()
                        5 -> return com.ss.android.buzz.immersive.video.c.a_2()
                        6 -> return p()
                        7 -> return com.ss.android.buzz.detail.router.a_2()
                        8 -> return com.ss.android.buzz.notificationinteract.d.a_2()
                        9 -> return com.ss.android.buzz.polaris.e.a_2()
                        10 -> return com.ss.android.buzz.profile.h.a_2()
                        11 -> return com.ss.android.buzz.follow.router.b()
                        12 -> return com.ss.android.buzz.follow.router.a_2()
                        13 -> return com.ss.android.buzz.mine.router.a_2()
                        14 -> return com.ss.android.buzz.router.b()
                        15 -> return com.bytedance.i18n.business.ugc.f()
                        16 -> return com.bytedance.i18n.business.ugc.a_2()
                        17 -> return com.bytedance.i18n.business.ugc.b()
                        18 -> return com.ss.android.application.app.feedback.c.a_2()
                        19 -> return com.bytedance.i18n.business.topic.general.impl.router.b()
                        20 -> return com.bytedance.i18n.business.topic.general.impl.router.a_2()
                        21 -> return com.bytedance.i18n.router.b.a_2()
                        22 -> return com.bytedance.i18n.im.router.a_2()
                        23 -> return com.ss.android.buzz.uggather.ug.ratealert.b()
                        24 -> return com.bytedance.i18n.lynx.impl.b()
                        25 -> return com.bytedance.i18n.business.authplatform.impl.router.a_2()
                        26 -> return com.bytedance.i18n.business.animation.page.f()
                    }
                }
            }
            // Group 61: both candidates come from one alog package, i() for flag 1 and h() for
            // flag 0.
            61 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.core.util.slardar.alog.i()
                }
                return com.ss.android.application.app.core.util.slardar.alog.h()
            }
            // Group 62: flag 1 calls v(), imported from business.f.a.a, and flag 0 returns
            // install_reffer.d().
            62 -> {
                while (flag != 0) {
                    if (flag == 1) return v()
                }
                return com.ss.android.article.pagenewark.boot.install_reffer.d()
            }
            63 -> return com.ss.android.buzz.init.b()
            // Group 64: flag 1 returns a_2() from an entrance.b.b.b package. Flag 0 returns the
            // c.a_2() whose package also supplies flags 2 and 3 of group 47.
            64 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.helo.entrance.b.b.b.a_2()
                }
                return com.ss.android.buzz.c.a_2()
            }
            // Group 65 has six candidates, for flags 0 to 5, and every one is an a_2() call in a
            // different package: feed.j at 1, business.n.a.a at 2, lib.a.a at 3,
            // business.home.impl at 4, business.b at 5 and entrance.a on flag 0. Groups 66 and 70
            // return b() and c() from that same entrance.a package.
            65 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.feed.j.a_2()
                    if (flag == 2) return com.bytedance.i18n.business.n.a.a.a_2()
                    if (flag == 3) return com.bd.i18n.lib.a.a.a_2()
                    if (flag == 4) return com.bytedance.i18n.business.home.impl.a_2()
                    if (flag == 5) return com.bytedance.i18n.business.b.a_2()
                }
                return com.bytedance.i18n.business.helo.entrance.a.a_2()
            }
            66 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.helo.entrance.b.c.a_2()
                }
                return com.bytedance.i18n.business.helo.entrance.a.b()
            }
            // Group 67: flag 1 returns hobbies.d.a_2() and flag 0 returns hobbies.impl.a_2().
            67 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.hobbies.d.a_2()
                }
                return com.ss.android.buzz.hobbies.impl.a_2()
            }
            // Group 68: flag 1 returns launch.j() and flag 0 returns b() from an entrance.settings
            // package. Group 69's flag-0 value d() and group 54's flag-1 value a_2() come from
            // that same package.
            68 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.launch.j()
                }
                return com.bytedance.i18n.business.helo.entrance.settings.b()
            }
            // Group 69: flag 1 calls the file-level import bu() and flag 0 returns
            // entrance.settings.d().
            69 -> {
                while (flag != 0) {
                    if (flag == 1) return bu()
                }
                return com.bytedance.i18n.business.helo.entrance.settings.d()
            }
            70 -> return com.bytedance.i18n.business.helo.entrance.a.c()
            // Group 71: flag 1 calls d_2(), a file-level import, and flag 0 returns an a_2() in
            // appExitEvent.
            71 -> {
                while (flag != 0) {
                    if (flag == 1) return d_2()
                }
                return com.ss.android.buzz.appExitEvent.a_2()
            }
            // Group 72: flag 1 calls the import bz() and flag 0 returns main.e().
            72 -> {
                while (flag != 0) {
                    if (flag == 1) return bz()
                }
                return com.ss.android.buzz.main.e()
            }
            // Group 73: both candidates come from one entrance.b.a package, e() for flag 1 and d()
            // for flag 0.
            73 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.helo.entrance.b.a.e()
                }
                return com.bytedance.i18n.business.helo.entrance.b.a.d()
            }
            // Groups 74 to 77 and 79 to 81 each map every flag to one fixed value. Groups 74, 75
            // and 79 use framework.c and its subpackages a and b, and groups 77 and 80 use
            // framework.statistic, as group 83 does too.
            74 -> return com.ss.android.framework.c.a_2()
            75 -> return com.ss.android.framework.c.a.a_2()
            76 -> return com.ss.android.application.app.core.util.a_2()
            77 -> return com.ss.android.framework.statistic.f()
            // Group 78: flag 1 returns business.f.b.a.o.b() and flag 0 returns
            // application.app.core.b.b(). Groups 82 and 93 also take their flag-1 value from a
            // business.f.b.a subpackage, with a framework value on flag 0.
            78 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.b.a.o.b()
                }
                return com.ss.android.application.app.core.b.b()
            }
            79 -> return com.ss.android.framework.c.b.c()
            80 -> return com.ss.android.framework.statistic.b()
            81 -> return com.ss.android.framework.d.b()
            82 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.b.a.a.a_2()
                }
                return com.ss.android.framework.b.a_2()
            }
            83 -> return com.ss.android.framework.statistic.a_2()
            // Group 84 is a dense table of eight, for flags 0 to 7. Flag 0 returns
            // business_impl.init.a_2() and flag 7 returns view_preloader.g(). Group 54's flag 32
            // and groups 686, 714 and 715 draw on the same view_preloader package.
            84 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.bytedance.i18n.business_impl.init.a_2()
                        1 -> return com.bytedance.i18n.search.i()
                        2 -> return com.ss.android.buzz.feed.l.a_2()
                        3 -> return com.bytedance.i18n.business.m.a_2()
                        4 -> return com.ss.android.application.settings.m()
                        5 -> return com.ss.android.application.app.mine.a_2()
                        6 -> return com.bytedance.i18n.foundation.g.d.a_2()
                        7 -> return com.bytedance.i18n.foundation.init.view_preloader.g()
                    }
                }
            }
            // Groups 85 to 90 have one candidate each. Groups 87, 88 and 90 sit in framework
            // subpackages, and group 89 shares framework.c.b with group 79.
            85 -> return com.ss.android.application.ugc.a_2()
            86 -> return com.ss.android.application.app.core.e()
            87 -> return com.ss.android.framework.l.a_2()
            88 -> return com.ss.android.framework.region.a_2()
            89 -> return com.ss.android.framework.c.b.b()
            90 -> return com.ss.android.framework.e.a.a_2()
            // Group 91: both candidates come from retrofit.a, c() for flag 1 and b() for flag 0.
            // Group 160 uses e() from that package on flag 1.
            91 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.framework.retrofit.a.c()
                }
                return com.ss.android.framework.retrofit.a.b()
            }
            // Group 92, like groups 289 and 290, returns one fixed value from a retrofit package
            // whatever the flag.
            92 -> return com.ss.android.framework.retrofit.utils.i()
            // Group 93: flag 1 follows the business.f.b.a.e.b path, and flag 0 returns
            // framework.download.a_2().
            93 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.b.a.e.b.a_2()
                }
                return com.ss.android.framework.download.a_2()
            }
            94 -> return com.ss.android.framework.image.b()
            95 -> return com.ss.android.framework.k.a_2()
            // Group 96 returns t(), the file-level import from article.video, for every flag.
            96 -> return t()
            // Group 97 is a dense table of thirty-one, for flags 0 to 30. Flags 0 to 4 come from
            // search result card model packages, 5 to 9 from trends feed and videovote model
            // packages, 10 to 12 from topic.refactor.trends.feed.b, and 13 onward from other card,
            // feed and user packages. Example: flag 7 returns videovote.model.a_2().
            97 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.bytedance.i18n.search.main.result.feed.component.card.topic.model.a_2()
                        1 -> return com.bytedance.i18n.search.main.result.feed.component.card.aladdin.star.model.b()
                        2 -> return com.bytedance.i18n.search.main.result.feed.component.card.aladdin.film.model.d()
                        3 -> return com.bytedance.i18n.search.main.result.feed.component.card.person.model.a_2()
                        4 -> return com.bytedance.i18n.search.main.result.feed.component.card.correct.model.a_2()
                        5 -> return com.bytedance.i18n.business.trends.feed.b.c()
                        6 -> return com.bytedance.i18n.business.trends.feed.b.e()
                        7 -> return com.bytedance.i18n.business.trends.videovote.model.a_2()
                        8 -> return com.bytedance.i18n.business.trends.feed.b.a_2()
                        9 -> return com.bytedance.i18n.business.trends.feed.b.b()
                        10 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.b.d()
                        11 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.b.e()
                        12 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.b.c()
                        13 -> return com.ss.android.buzz.card.luckybannerv2.model.a_2()
                        14 -> return com.ss.android.buzz.card.section2.dynamicsticker.model.a_2()
                        15 -> return com.ss.android.buzz.card.imagepollcard.a.a_2()
                        16 -> return com.ss.android.buzz.card.lynx.a_2()
                        // Flags 20 and 22 both come from feed.data, as a_2() and b(). Flags 26 and
                        // 27 both come from videocard.model, as b() then a_2().
                        17 -> return com.ss.android.buzz.card.carouselbanner.b()
                        18 -> return com.ss.android.buzz.card.textpollcard.model.a_2()
                        19 -> return com.ss.android.buzz.feed.topic.a_2()
                        20 -> return com.ss.android.buzz.feed.data.a_2()
                        21 -> return com.ss.android.buzz.feed.videolist.model.a_2()
                        22 -> return com.ss.android.buzz.feed.data.b()
                        23 -> return com.ss.android.buzz.card.imagecardv2.model.a_2()
                        24 -> return com.ss.android.buzz.card.imagetextcard.model.a_2()
                        25 -> return com.ss.android.buzz.card.textcardv2.model.a_2()
                        26 -> return com.ss.android.buzz.card.videocard.model.b()
                        27 -> return com.ss.android.buzz.card.videocard.model.a_2()
                        28 -> return com.ss.android.buzz.ugc.challenge.ugcdetail.model.a_2()
                        29 -> return com.ss.android.buzz.card.supertopic.a_2()
                        30 -> return com.ss.android.buzz.recommenduser.a.a_2()
                    }
                }
            }
            // Group 98: flag 1 returns c() on a full path ending in r, and flag 0 returns
            // search.ugc.popup.c(). Groups 101, 105 and 107 take b(), a_2() and d() from that same
            // r path on flag 1. The imported r() that group 104 returns at flag 14 is a different
            // declaration.
            98 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.r.c()
                }
                return com.bytedance.i18n.search.ugc.popup.c()
            }
            // Group 99 is a dense table of sixty-nine, for flags 0 to 68, mostly card binders
            // built from imported class names. Related variants are scattered: FeedImageCardBinder
            // is flag 37, FeedImageRepostCardBinder is 25 and FeedImageRepostCardBinderMini is 44,
            // while the video trio sits at 40, 52 and 31. UnknownCardBinder at flag 68 is the last
            // entry.
            99 -> {
                while (true) {
                    when (flag) {
                        // Flags 0 to 2 are the three search result binders ending in V2. Flags 3
                        // to 6 all come from trends.feed.card.binder.
                        0 -> return BuzzSearchCorrectCardBinderV2()
                        1 -> return GeneralSearchTopicCardBinderV2()
                        2 -> return GeneralSearchPersonCardBinderV2()
                        3 -> return TopicDetailPagePKCardOriginalBinder()
                        4 -> return FeedPKCardBinder()
                        5 -> return TopicDetailPagePKCardNewBinder()
                        6 -> return TrendsTopCardBinder()
                        7 -> return BuzzVideoVoteCardBinder()
                        // Flags 8 to 12 are the five imports from
                        // topic.refactor.trends.feed.card.bind, in the order admin audit pin,
                        // contributor, discussion, party and see-all rank.
                        8 -> return TopicAdminAuditPinCardBinder()
                        9 -> return TopicContributorCardBinder()
                        10 -> return TopicDiscussionCardBinder()
                        11 -> return TopicPartyCardBinder()
                        12 -> return TopicSeeAllRankCardBinder()
                        13 -> return BuzzUgcDetailBinderV2()
                        14 -> return TrendsTopicButtonTailBinder()
                        15 -> return VerticalVideoImmersiveCardBinder2()
                        // Each section2 card family has a plain binder, a repost binder and a
                        // repost-mini binder, at these flags: text poll 29, 16 and 22; image poll
                        // 26, 47 and 38; canvas 21, 34 and 20; dynamic sticker 36, 23 and 50; pure
                        // text 46, 41 and 51.
                        16 -> return FeedTextPollRepostCardBinder()
                        17 -> return FeedPkMiniCardBinder()
                        18 -> return FeedPkModuleCardBinder()
                        19 -> return BuzzImmersiveCardBinder()
                        20 -> return FeedCanvasRepostCardBinderMini()
                        21 -> return FeedCanvasCardBinder()
                        22 -> return FeedTextPollRepostCardBinderMini()
                        23 -> return FeedDynamicStickerRepostCardBinder()
                        24 -> return BuzzLynxModel()
                        25 -> return FeedImageRepostCardBinder()
                        26 -> return FeedImagePollCardBinder()
                        27 -> return BuzzRelatedTrendingBinder()
                        28 -> return BuzzLynxBinder()
                        29 -> return FeedTextPollCardBinder()
                        30 -> return TopDividerCardBinder()
                        31 -> return FeedVideoRepostCardBinderMini()
                        32 -> return BuzzModuleHeadBinder()
                        33 -> return BuzzRealTimeHeadBinder()
                        34 -> return FeedCanvasRepostCardBinder()
                        35 -> return FeedCarouselBannerCardBinderV2()
                        36 -> return FeedDynamicStickerCardBinder()
                        37 -> return FeedImageCardBinder()
                        38 -> return FeedImagePollRepostCardBinderMini()
                        39 -> return BottomNoNetworkBinder()
                        40 -> return FeedVideoCardBinder()
                        41 -> return FeedPureTextRepostCardBinder()
                        42 -> return VerticalRepostVideoImmersiveCardBinder()
                        43 -> return BuzzTrendsTopicTailBinder()
                        44 -> return FeedImageRepostCardBinderMini()
                        45 -> return BuzzModuleTailBinder()
                        46 -> return FeedPureTextCardBinder()
                        47 -> return FeedImagePollRepostCardBinder()
                        48 -> return BuzzFeedBannerCardBinderV2()
                        49 -> return BuzzVideoListCardBinder()
                        50 -> return FeedDynamicStickerRepostCardBinderMini()
                        51 -> return FeedPureTextRepostCardBinderMini()
                        52 -> return FeedVideoRepostCardBinder()
                        53 -> return BuzzImmersiveNoMoreCardBinder()
                        54 -> return UgcGuideTipCardViewBinder()
                        55 -> return LikedTabTipCardBinder()
                        56 -> return ProfileVideoTabCardBinder()
                        57 -> return BuzzProfileAlbumCardBinder()
                        58 -> return ProfileRecommendFriendsCardBinder()
                        59 -> return TopicEntranceCardViewBinder()
                        60 -> return NativeProfileGroupsSuperTopicBinder()
                        61 -> return CreatorProofCardViewBinder()
                        62 -> return BuzzUserRecommendBinder()
                        63 -> return KOLRecommendHeaderViewBinderV2()
                        64 -> return BuzzVerticalUserRecommendBinder()
                        65 -> return UgcEntryCardViewBinder()
                        66 -> return BuzzUploadCardBinder()
                        67 -> return LoadListFooterCardBinder()
                        68 -> return UnknownCardBinder()
                    }
                }
            }
            // Group 100: flag 1 returns v() on a full path ending in y, and flag 0 returns
            // search.setting.c(). That y path is not the imported y() of group 54 flag 0. Group
            // 101's flag-0 value a_2() and group 54's flag-2 value b() come from the same
            // search.setting package.
            100 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.y.v()
                }
                return com.bytedance.i18n.search.setting.c()
            }
            101 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.r.b()
                }
                return com.bytedance.i18n.search.setting.a_2()
            }
            // Group 102 is a dense table of thirteen, for flags 0 to 12, all from search packages.
            // Flag 0 returns main.result.a.c() and flag 10 returns main.a_2(). Flags 1, 6 and 8
            // come from ugc.popup subpackages a and b, and flags 2 and 12 come from ugc.single
            // subpackages b and a.
            102 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.bytedance.i18n.search.main.result.a.c()
                        1 -> return com.bytedance.i18n.search.ugc.popup.a.b_2()
                        2 -> return com.bytedance.i18n.search.ugc.single.b.b()
                        3 -> return com.bytedance.i18n.search.ugc.user.b_2()
                        4 -> return com.bytedance.i18n.search.ugc.topic.c()
                        5 -> return com.bytedance.i18n.search.c.a_2()
                        6 -> return com.bytedance.i18n.search.ugc.popup.b.a_2()
                        7 -> return com.bytedance.i18n.search.ugc.topic.b()
                        8 -> return com.bytedance.i18n.search.ugc.popup.a.a_2()
                        9 -> return com.bytedance.i18n.search.ugc.supergroup.a_2()
                        10 -> return com.bytedance.i18n.search.main.a_2()
                        11 -> return com.bytedance.i18n.search.d.a_2()
                        12 -> return com.bytedance.i18n.search.ugc.single.a.b()
                    }
                }
            }
            // Group 103: flag 1 calls the file-level import cp(), and flag 0 returns
            // search.ugc.single.a_2().
            103 -> {
                while (flag != 0) {
                    if (flag == 1) return cp()
                }
                return com.bytedance.i18n.search.ugc.single.a_2()
            }
            // Group 104 is a dense table of twenty-three, for flags 0 to 22. Flags 11 to 16 all
            // come from one feed package: the imports m_2, q_2, p_2, r and n_2, plus s() written
            // in full at flag 15. Flag 0 shares main.result.a with group 102, taking a_2() where
            // group 102 takes c().
            104 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.bytedance.i18n.search.main.result.a.a_2()
                        1 -> return com.bytedance.i18n.search.main.result.feed.a.c()
                        2 -> return com.bytedance.i18n.search.main.result.feed.a.d()
                        3 -> return com.bytedance.i18n.search.main.result.feed.a.b()
                        4 -> return com.bytedance.i18n.search.main.result.feed.a.e()
                        5 -> return com.bytedance.i18n.search.main.result.feed.a.a_2()
                        6 -> return com.ss.android.buzz.feed.i.a.a_2()
                        7 -> return com.ss.android.buzz.immersive.component.a_2()
                        8 -> return com.ss.android.buzz.immersive.bottomimmersive.c()
                        9 -> return com.ss.android.buzz.immersive.component.d()
                        10 -> return com.ss.android.buzz.home.category.stub.a_2()
                        11 -> return m_2()
                        12 -> return q_2()
                        13 -> return p_2()
                        14 -> return r()
                        15 -> return com.ss.android.buzz.feed.s()
                        16 -> return n_2()
                        17 -> return com.bytedance.i18n.business.ugc.challenge.ugcdetail.e()
                        18 -> return com.ss.android.buzz.fragment.d()
                        19 -> return com.ss.android.buzz.home.feed.b()
                        20 -> return com.bytedance.i18n.business.topic.general.impl.feed.a_2()
                        21 -> return com.bytedance.i18n.discover.impl.feed.d()
                        22 -> return com.bytedance.i18n.discover.impl.feed.b()
                    }
                }
            }
            // Group 105: flag 1 returns a_2() on the r path, and flag 0 returns a b() under a
            // search result feed component package.
            105 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.r.a_2()
                }
                return com.bytedance.i18n.search.main.result.feed.component.a.b()
            }
            // Group 106 has five candidates, for flags 0 to 4. Flag 0 calls e_2(), imported from
            // the search package. Flags 1 to 4 come from trends.service, business_impl.init,
            // discover.impl and an entrance.b package.
            106 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.trends.service.j()
                    if (flag == 2) return com.bytedance.i18n.business_impl.init.d()
                    if (flag == 3) return com.bytedance.i18n.discover.impl.e()
                    if (flag == 4) return com.bytedance.i18n.business.helo.entrance.b.e()
                }
                return e_2()
            }
            // Group 107: flag 1 returns d() on the r path, and flag 0 returns search.f().
            107 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.r.d()
                }
                return com.bytedance.i18n.search.f()
            }
            // Group 108 is a dense table of fifty-one, for flags 0 to 50. Flags 0 to 4 are five
            // values from a search results tab package (c, b, d, e, a_2), and flags 5 to 9 come
            // from topic.refactor.trends.feed. Flag 28 is the bare o(), imported from
            // immersive.component, the package written out in full at flags 12, 14, 17, 21, 22, 29
            // and 30.
            108 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.bytedance.i18n.search.main.result.feed.component.tab.c()
                        1 -> return com.bytedance.i18n.search.main.result.feed.component.tab.b()
                        2 -> return com.bytedance.i18n.search.main.result.feed.component.tab.d()
                        3 -> return com.bytedance.i18n.search.main.result.feed.component.tab.e()
                        4 -> return com.bytedance.i18n.search.main.result.feed.component.tab.a_2()
                        5 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.tip.a_2()
                        6 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.component.b()
                        7 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.component.a_2()
                        8 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.readcount.a_2()
                        9 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.component.f()
                        10 -> return com.ss.android.buzz.ugc.challenge.ugcdetail.a_2()
                        11 -> return com.ss.android.buzz.article.component.c()
                        12 -> return com.ss.android.buzz.immersive.component.i()
                        13 -> return com.ss.android.buzz.home.category.popular.c()
                        14 -> return com.ss.android.buzz.immersive.component.c()
                        15 -> return com.ss.android.buzz.home.category.popular.b()
                        16 -> return com.ss.android.buzz.article.component.a_2()
                        17 -> return com.ss.android.buzz.immersive.component.b()
                        18 -> return com.ss.android.buzz.fragment.c()
                        19 -> return com.ss.android.buzz.section.interactionbar.refactor.view.shareview.e()
                        20 -> return com.ss.android.buzz.article.component.e()
                        21 -> return com.ss.android.buzz.immersive.component.m()
                        22 -> return com.ss.android.buzz.immersive.component.f()
                        23 -> return com.ss.android.buzz.immersive.bottomimmersive.b()
                        24 -> return com.ss.android.buzz.home.category.happening.a_2()
                        25 -> return com.ss.android.buzz.home.category.stub.b()
                        26 -> return com.ss.android.buzz.section.interactionbar.refactor.view.shareview.b()
                        27 -> return com.ss.android.buzz.article.component.n()
                        28 -> return o()
                        29 -> return com.ss.android.buzz.immersive.component.e()
                        30 -> return com.ss.android.buzz.immersive.component.n()
                        // Flags 31 to 38 each come from a component subpackage: liked, gallery,
                        // post, video twice (a_2 then b), general, view and saved.
                        31 -> return com.ss.android.buzz.component.liked.a_2()
                        32 -> return com.ss.android.buzz.component.gallery.a_2()
                        33 -> return com.ss.android.buzz.component.post.a_2()
                        34 -> return com.ss.android.buzz.component.video.a_2()
                        35 -> return com.ss.android.buzz.component.video.b()
                        36 -> return com.ss.android.buzz.component.general.a_2()
                        37 -> return com.ss.android.buzz.component.view.a_2()
                        38 -> return com.ss.android.buzz.component.saved.a_2()
                        39 -> return com.ss.android.buzz.follow.feed.b()
                        40 -> return com.ss.android.buzz.recommenduser.i()
                        41 -> return com.ss.android.buzz.follow.feed.a_2()
                        42 -> return com.bytedance.i18n.ugc.entrance.impl.component.c()
                        43 -> return com.bytedance.i18n.business.ugc.challenge.ugcdetail.component.a_2()
                        44 -> return com.bytedance.i18n.ugc.feed.impl.uploadcard.component.a_2()
                        45 -> return com.ss.android.football.popup.a_2()
                        46 -> return com.ss.android.buzz.home.feed.a_2()
                        47 -> return com.ss.android.buzz.fragment.a_2()
                        48 -> return com.bytedance.i18n.business.topic.general.impl.feed.c()
                        49 -> return com.bytedance.i18n.discover.impl.feed.a_2()
                        50 -> return com.bytedance.i18n.business.service.weaknetwork.a_2()
                    }
                }
            }
            // Group 109 has six candidates, for flags 0 to 5, and each is an a_2() call from a
            // different package. The flag-0 fallback shares one search subpackage with group 110's
            // fallback c().
            109 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.lynx.a_2()
                    if (flag == 2) return com.ss.android.football.lynx.a_2()
                    if (flag == 3) return com.bytedance.i18n.lynx.impl.view.a_2()
                    if (flag == 4) return com.bytedance.i18n.sdk.lynx.d.a_2()
                    if (flag == 5) return com.bytedance.i18n.sdk.lynx.i.a_2()
                }
                return com.bytedance.i18n.search.lynx.a_2()
            }
            // Group 110 has three candidates. Flag 1 returns a trends subpackage's a_2(), flag 2
            // returns service.c.e(), and flag 0 returns the search c(). Group 648 takes d() from
            // that service.c package on flag 1.
            110 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.trends.lynx.a_2()
                    if (flag == 2) return com.bytedance.i18n.lynx.service.c.e()
                }
                return com.bytedance.i18n.search.lynx.c()
            }
            // Group 111: flag 1 calls au(), imported from the event package, and flag 0 calls q(),
            // imported from search.statistics. Group 254 uses ay() from the same event package for
            // flag 0.
            111 -> {
                while (flag != 0) {
                    if (flag == 1) return au()
                }
                return q()
            }
            // Group 112 is the largest table here, with one hundred fifty-five entries for flags 0
            // to 154. Flags 0 to 11 all come from trends.feed.card.section, using b, c, d, e, f,
            // g, h, j, k, l, n and p. Group 120 takes a_2, i, m, o and q from the same package, so
            // the two sets never overlap. Flags 137 to 153 come from profile.section subpackages,
            // and flag 154 comes from a supertopic section.
            112 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.bytedance.i18n.business.trends.feed.card.section.h()
                        1 -> return com.bytedance.i18n.business.trends.feed.card.section.j()
                        2 -> return com.bytedance.i18n.business.trends.feed.card.section.p()
                        3 -> return com.bytedance.i18n.business.trends.feed.card.section.d()
                        4 -> return com.bytedance.i18n.business.trends.feed.card.section.k()
                        5 -> return com.bytedance.i18n.business.trends.feed.card.section.c()
                        6 -> return com.bytedance.i18n.business.trends.feed.card.section.b()
                        7 -> return com.bytedance.i18n.business.trends.feed.card.section.f()
                        8 -> return com.bytedance.i18n.business.trends.feed.card.section.g()
                        9 -> return com.bytedance.i18n.business.trends.feed.card.section.e()
                        10 -> return com.bytedance.i18n.business.trends.feed.card.section.l()
                        11 -> return com.bytedance.i18n.business.trends.feed.card.section.n()
                        // Flags 12 to 31 mix topic.refactor.trends.section,
                        // trends.feed.card.section.discussion and rebranding.section. The
                        // rebranding entries are a_2, c, g, i, e, j and d, at flags 16, 18, 23,
                        // 25, 27, 29 and 30.
                        12 -> return com.bytedance.i18n.business.topic.refactor.trends.section.background.b()
                        13 -> return com.bytedance.i18n.business.topic.refactor.trends.section.h()
                        14 -> return com.bytedance.i18n.business.topic.refactor.trends.section.g()
                        15 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.d()
                        16 -> return com.bytedance.i18n.business.topic.refactor.rebranding.section.a_2()
                        17 -> return com.bytedance.i18n.business.topic.refactor.trends.section.trendingno.b()
                        18 -> return com.bytedance.i18n.business.topic.refactor.rebranding.section.c()
                        19 -> return com.bytedance.i18n.business.topic.refactor.trends.section.carousel.b()
                        20 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.b()
                        21 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.g()
                        22 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.f()
                        23 -> return com.bytedance.i18n.business.topic.refactor.rebranding.section.g()
                        24 -> return com.bytedance.i18n.business.topic.refactor.trends.section.f()
                        25 -> return com.bytedance.i18n.business.topic.refactor.rebranding.section.i()
                        26 -> return com.bytedance.i18n.business.topic.refactor.trends.section.topicname.b()
                        27 -> return com.bytedance.i18n.business.topic.refactor.rebranding.section.e()
                        28 -> return com.bytedance.i18n.business.topic.refactor.trends.section.background.c()
                        29 -> return com.bytedance.i18n.business.topic.refactor.rebranding.section.j()
                        30 -> return com.bytedance.i18n.business.topic.refactor.rebranding.section.d()
                        31 -> return com.bytedance.i18n.business.topic.refactor.trends.section.follow.g()
                        // From flag 32 on, most entries are section2 values. The same packages
                        // come back in group 133 with other letters: for example video.media.c
                        // here at flag 43, and video.media.b and d there at flags 8 and 16.
                        32 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.d()
                        33 -> return com.ss.android.buzz.card.section2.commonsection.content.c()
                        34 -> return com.ss.android.buzz.card.section2.video.repost.f()
                        35 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.d()
                        36 -> return com.ss.android.buzz.card.section2.textcard.pkfullcard.b()
                        37 -> return com.ss.android.buzz.card.section2.commonsection.userhead.a_2()
                        38 -> return com.ss.android.buzz.section.interactionbar.refactor.view.digsection.f()
                        39 -> return com.ss.android.buzz.card.section2.textpoll.card.b()
                        40 -> return com.bytedance.i18n.android.feed.immersive.section.repost.b_2()
                        41 -> return com.ss.android.buzz.card.section2.commonsection.repost.media.canvas.b()
                        42 -> return com.ss.android.buzz.card.section2.dynamicsticker.media.e()
                        43 -> return com.ss.android.buzz.card.section2.video.media.c()
                        44 -> return com.bytedance.i18n.android.feed.immersive.card.a_2()
                        45 -> return com.bytedance.i18n.android.feed.immersive.section.title.b()
                        46 -> return com.ss.android.buzz.card.section2.image.media.g()
                        47 -> return com.ss.android.buzz.card.section2.commonsection.coverchallengetag.c()
                        // Flags 48 and 98 both come from detailrefactor.a, as a_2() and b(). Group
                        // 120 draws eight values from the sibling detailrefactor.b.
                        48 -> return com.ss.android.buzz.detailrefactor.a.a_2()
                        49 -> return com.ss.android.buzz.card.section2.textcard.pkminicard.d()
                        50 -> return com.ss.android.buzz.section.trends.pk.a_2()
                        51 -> return com.ss.android.buzz.card.section2.imagepoll.media.c()
                        52 -> return com.ss.android.buzz.card.section2.video.repost.b()
                        53 -> return com.ss.android.buzz.card.section2.image.imagecard.a_2()
                        54 -> return com.ss.android.buzz.card.section2.commonsection.repost.media.puretext.b()
                        55 -> return com.ss.android.buzz.card.section2.dynamicsticker.a.a_2()
                        56 -> return com.ss.android.buzz.card.section2.commonsection.hotcomment.a_2()
                        57 -> return com.ss.android.buzz.card.section2.dynamicsticker.dynamicstickercard.b()
                        58 -> return com.ss.android.buzz.card.section2.dynamicsticker.repost.b()
                        59 -> return com.ss.android.buzz.card.section2.video.duration.b()
                        60 -> return com.bytedance.i18n.android.feed.immersive.section.repost.c()
                        61 -> return com.ss.android.buzz.card.section2.video.cover.b()
                        62 -> return com.ss.android.buzz.card.section2.commonsection.repost.media.video.c()
                        63 -> return com.bytedance.i18n.android.feed.immersive.section.content.c()
                        64 -> return com.ss.android.buzz.section.interactionbar.refactor.view.repostsection.b()
                        65 -> return com.ss.android.buzz.card.section2.commonsection.topic.a_2()
                        66 -> return com.ss.android.buzz.card.section2.textpoll.media.c()
                        67 -> return com.ss.android.buzz.card.section2.textcard.card.c()
                        68 -> return com.ss.android.buzz.card.section2.canvas.media.a_2()
                        69 -> return com.bytedance.i18n.android.feed.immersive.section.challengetag.c()
                        70 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.a_2()
                        71 -> return com.bytedance.i18n.android.feed.immersive.section.repost.d()
                        72 -> return com.ss.android.buzz.card.section2.video.videocard.a_2()
                        73 -> return com.ss.android.buzz.card.section2.video.repost.h()
                        74 -> return com.ss.android.buzz.section.interactionbar.refactor.view.downloadsection.d()
                        75 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostdelete.a_2()
                        76 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.f()
                        77 -> return com.ss.android.buzz.card.section2.commonsection.repost.media.image.c()
                        78 -> return com.bytedance.i18n.android.feed.immersive.card.b()
                        79 -> return com.bytedance.i18n.android.feed.immersive.section.bottomplaceholder.a_2()
                        80 -> return com.ss.android.buzz.card.section2.video.repost.g()
                        // Immersive survey values are split up: survey.stroke gives b() at 81 and
                        // a_2() at 86, and survey gives d_2() at 97. Group 120 adds survey.d's
                        // a_2() and b() at its flags 17 and 19.
                        81 -> return com.bytedance.i18n.android.feed.immersive.section.survey.stroke.b()
                        82 -> return com.ss.android.buzz.card.section2.commonsection.challengetag.d()
                        83 -> return com.ss.android.buzz.card.section2.video.repost.d()
                        84 -> return com.ss.android.buzz.card.section2.commonsection.multilike.a_2()
                        85 -> return com.ss.android.buzz.card.section2.commonsection.articletag.d()
                        86 -> return com.bytedance.i18n.android.feed.immersive.section.survey.stroke.a_2()
                        87 -> return com.bytedance.i18n.android.feed.immersive.section.repost.f()
                        88 -> return com.ss.android.buzz.card.section2.textpoll.media.d()
                        89 -> return com.bytedance.i18n.android.feed.immersive.section.warning.a_2()
                        90 -> return com.ss.android.buzz.card.section2.commonsection.coverchallengetag.f()
                        91 -> return com.ss.android.buzz.card.section2.dynamicsticker.repost.a_2()
                        92 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.puretext.c()
                        93 -> return com.ss.android.buzz.card.section2.commonsection.promote.a_2()
                        94 -> return com.ss.android.buzz.card.section2.video.cover.d()
                        95 -> return com.ss.android.buzz.card.videocard.repost.section.a_2()
                        96 -> return com.bytedance.i18n.android.feed.video.section.a_2()
                        97 -> return com.bytedance.i18n.android.feed.immersive.section.survey.d_2()
                        98 -> return com.ss.android.buzz.detailrefactor.a.b()
                        99 -> return com.ss.android.buzz.card.section2.commonsection.repost.media.poll.image.b()
                        100 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.c()
                        101 -> return com.ss.android.buzz.card.section2.dynamicsticker.media.d()
                        102 -> return com.bytedance.i18n.android.feed.immersive.section.topic.c()
                        103 -> return com.ss.android.buzz.card.section2.textcard.media.c()
                        104 -> return com.ss.android.buzz.card.section2.video.waiting.a_2()
                        105 -> return com.bytedance.i18n.android.feed.immersive.section.challengetag.a_2()
                        106 -> return com.bytedance.i18n.android.feed.immersive.section.toolbar.control.a_2()
                        107 -> return com.ss.android.buzz.card.section2.imagepoll.card.a_2()
                        108 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.e()
                        109 -> return com.ss.android.buzz.card.section2.commonsection.actionbar.c()
                        110 -> return com.bytedance.i18n.android.feed.immersive.section.actionbar.d()
                        111 -> return com.ss.android.buzz.card.section2.video.repost.c()
                        112 -> return com.ss.android.buzz.card.section2.imagepoll.media.d()
                        113 -> return com.ss.android.buzz.card.section2.textcard.media.d()
                        114 -> return com.ss.android.buzz.section.interactionbar.refactor.view.commentsection.c()
                        115 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.b()
                        116 -> return com.ss.android.buzz.card.section2.commonsection.coverchallengetag.i()
                        117 -> return com.ss.android.buzz.card.section2.dynamicsticker.media.c()
                        118 -> return com.ss.android.buzz.card.section2.image.media.f()
                        119 -> return com.ss.android.buzz.card.section2.canvas.canvscard.c()
                        120 -> return com.bytedance.i18n.android.feed.immersive.section.toolbar.seekbar.a_2()
                        121 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup.f()
                        122 -> return com.ss.android.buzz.card.section2.commonsection.topadminpin.a_2()
                        123 -> return com.ss.android.buzz.card.section2.commonsection.pkcontent.a_2()
                        124 -> return com.ss.android.buzz.card.section2.commonsection.warningtips.a_2()
                        125 -> return com.ss.android.buzz.card.section2.image.media.c()
                        126 -> return com.ss.android.buzz.card.section2.video.warning.a_2()
                        127 -> return com.ss.android.buzz.card.section2.canvas.media.d()
                        128 -> return com.ss.android.buzz.card.section2.video.repost.a_2()
                        129 -> return com.ss.android.buzz.section.interactionbar.refactor.view.sharesection.b()
                        130 -> return com.bytedance.i18n.android.feed.immersive.section.head.c()
                        131 -> return com.bytedance.i18n.android.feed.immersive.section.challengetag.b()
                        132 -> return com.bytedance.i18n.android.feed.immersive.section.comment.a_2()
                        133 -> return com.ss.android.buzz.card.section2.commonsection.actionbarnew.c()
                        134 -> return com.ss.android.buzz.card.section2.commonsection.fastcomment.b()
                        135 -> return com.ss.android.buzz.card.section2.commonsection.repost.reposthead.a_2()
                        136 -> return com.ss.android.buzz.card.section2.commonsection.repost.media.poll.text.c()
                        // Flags 137 to 153 are seventeen profile section values. userinfo gives
                        // a_2() and b() at 143 and 144, creatorproof gives c() and a_2() at 141
                        // and 145, and identityproof gives b() and d() at 139 and 148.
                        137 -> return com.ss.android.buzz.profile.section.polaris.b()
                        138 -> return com.ss.android.buzz.profile.section.followinfo.a_2()
                        139 -> return com.ss.android.buzz.profile.section.identityproof.b()
                        140 -> return com.ss.android.buzz.profile.section.guide.a_2()
                        141 -> return com.ss.android.buzz.profile.section.creatorproof.c()
                        142 -> return com.ss.android.buzz.profile.section.forbidden.d()
                        143 -> return com.ss.android.buzz.profile.section.userinfo.a_2()
                        144 -> return com.ss.android.buzz.profile.section.userinfo.b()
                        145 -> return com.ss.android.buzz.profile.section.creatorproof.a_2()
                        146 -> return com.ss.android.buzz.profile.section.button.other.d()
                        147 -> return com.ss.android.buzz.profile.section.button.other.b()
                        148 -> return com.ss.android.buzz.profile.section.identityproof.d()
                        149 -> return com.ss.android.buzz.profile.section.recommend.b()
                        150 -> return com.ss.android.buzz.profile.section.button.self.a_2()
                        151 -> return com.ss.android.buzz.profile.section.followinfo.b()
                        152 -> return com.ss.android.buzz.profile.section.forbidden.b()
                        153 -> return com.ss.android.buzz.profile.section.header.b()
                        154 -> return com.bytedance.i18n.business.topic.supertopic.section.a_2()
                    }
                }
            }
            // Groups 113, 115, 116, 118 and 119 each return one trends value whatever the flag:
            // list.c, service a_2 and h, event.g and widget.service.
            113 -> return com.bytedance.i18n.business.trends.list.c.b()
            // Group 114: flag 1 returns feed.card.base.m() and flag 0 returns
            // trends.feed.component.a_2(). Group 117 takes b() from that trends.feed.component
            // package at its flag 1.
            114 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.android.feed.card.base.m()
                }
                return com.bytedance.i18n.business.trends.feed.component.a_2()
            }
            115 -> return com.bytedance.i18n.business.trends.service.a_2()
            116 -> return com.bytedance.i18n.business.trends.service.h()
            // Group 117 is a dense table of thirty-two, for flags 0 to 31. Most entries come from
            // feed.framework.innercomponent, either written out or through the imports x (flag 9)
            // and z (flag 16); flag 13 uses its fps subpackage. Flags 19 and 23 come from
            // article.component, which group 108 also uses.
            117 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.bytedance.i18n.business.trends.widget.guide.feed_component.b()
                        1 -> return com.bytedance.i18n.business.trends.feed.component.b()
                        2 -> return com.ss.android.buzz.feed.framework.innercomponent.b()
                        3 -> return com.ss.android.buzz.feed.framework.innercomponent.t()
                        4 -> return com.ss.android.buzz.feed.framework.innercomponent.c()
                        5 -> return com.ss.android.buzz.feed.framework.innercomponent.d()
                        6 -> return com.ss.android.buzz.network.component.a_2()
                        7 -> return com.ss.android.buzz.feed.framework.innercomponent.o()
                        8 -> return com.ss.android.buzz.feed.framework.innercomponent.h()
                        9 -> return x()
                        10 -> return com.ss.android.buzz.feed.framework.innercomponent.e()
                        11 -> return com.ss.android.buzz.feed.framework.innercomponent.i()
                        12 -> return com.ss.android.buzz.feed.streamrequestcount.d()
                        13 -> return com.ss.android.buzz.feed.framework.innercomponent.fps.a_2()
                        14 -> return com.ss.android.buzz.feed.framework.innercomponent.m()
                        15 -> return com.ss.android.buzz.feed.framework.innercomponent.u()
                        16 -> return z()
                        17 -> return com.ss.android.buzz.feed.framework.innercomponent.g()
                        18 -> return com.ss.android.buzz.feed.framework.innercomponent.k()
                        19 -> return com.ss.android.buzz.article.component.h()
                        20 -> return com.ss.android.buzz.feed.framework.innercomponent.s()
                        21 -> return com.ss.android.buzz.feed.framework.innercomponent.y()
                        22 -> return com.ss.android.buzz.feed.framework.innercomponent.j()
                        23 -> return com.ss.android.buzz.article.component.b()
                        24 -> return com.ss.android.buzz.feed.framework.innercomponent.n()
                        25 -> return com.ss.android.buzz.feed.framework.innercomponent.q()
                        26 -> return com.ss.android.buzz.feed.framework.innercomponent.p()
                        27 -> return com.ss.android.buzz.feed.framework.innercomponent.f()
                        28 -> return com.ss.android.buzz.feed.framework.innercomponent.a_2()
                        29 -> return com.ss.android.buzz.feed.framework.innercomponent.l()
                        30 -> return com.ss.android.application.social.sharefloatwindow.e()
                        31 -> return com.ss.android.buzz.applist.a_2()
                    }
                }
            }
            118 -> return com.bytedance.i18n.business.trends.event.g()
            119 -> return com.bytedance.i18n.business.trends.widget.service.a_2()
            // Group 120 is a dense table of thirty-three, for flags 0 to 32. Flags 0 to 4 come
            // from trends.feed.card.section, and flags 5 to 7 and 9 from its discussion.a
            // subpackage. Flags 24 to 32 come from profile.section and its subpackage a, apart
            // from flags 25 and 29.
            120 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.bytedance.i18n.business.trends.feed.card.section.q()
                        1 -> return com.bytedance.i18n.business.trends.feed.card.section.o()
                        2 -> return com.bytedance.i18n.business.trends.feed.card.section.a_2()
                        3 -> return com.bytedance.i18n.business.trends.feed.card.section.m()
                        4 -> return com.bytedance.i18n.business.trends.feed.card.section.i()
                        5 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.a.c()
                        6 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.a.a_2()
                        7 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.a.d()
                        8 -> return com.bytedance.i18n.business.topic.refactor.trends.section.follow.h()
                        9 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.a.b()
                        // Flags 10, 15, 16 and 22 come from section.trends.pk (d, g, f, e). Group
                        // 112 reads a_2() from that package at its flag 50.
                        10 -> return com.ss.android.buzz.section.trends.pk.d()
                        11 -> return com.ss.android.buzz.detailrefactor.b.f()
                        12 -> return com.ss.android.buzz.detailrefactor.b.b()
                        13 -> return com.ss.android.buzz.detailrefactor.b.i()
                        14 -> return com.ss.android.buzz.detailrefactor.b.g()
                        15 -> return com.ss.android.buzz.section.trends.pk.g()
                        16 -> return com.ss.android.buzz.section.trends.pk.f()
                        17 -> return com.bytedance.i18n.android.feed.immersive.section.survey.d.a_2()
                        18 -> return com.ss.android.buzz.detailrefactor.b.d()
                        19 -> return com.bytedance.i18n.android.feed.immersive.section.survey.d.b()
                        20 -> return com.ss.android.buzz.detailrefactor.b.h()
                        21 -> return com.ss.android.buzz.detailrefactor.b.c()
                        22 -> return com.ss.android.buzz.section.trends.pk.e()
                        23 -> return com.ss.android.buzz.detailrefactor.b.e()
                        24 -> return com.ss.android.buzz.profile.section.a.b()
                        25 -> return com.ss.android.buzz.profile.section.h()
                        26 -> return com.ss.android.buzz.profile.section.a.e()
                        27 -> return com.ss.android.buzz.profile.section.a.d()
                        28 -> return com.ss.android.buzz.profile.section.a.c()
                        29 -> return com.ss.android.buzz.profile.section.polaris.c()
                        30 -> return com.ss.android.buzz.profile.section.a.n()
                        31 -> return com.ss.android.buzz.profile.section.a.f()
                        32 -> return com.ss.android.buzz.profile.section.a.g()
                    }
                }
            }
            // Group 121: flag 1 returns head.userhead.b() and flag 0 returns trends.service.b().
            121 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.section.head.userhead.b()
                }
                return com.bytedance.i18n.business.trends.service.b()
            }
            // Group 122: flag 1 returns notify.d.i() and flag 0 returns trends.service.k().
            122 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.notify.d.i()
                }
                return com.bytedance.i18n.business.trends.service.k()
            }
            // Groups 123 and 124 have the same shape. Flag 1 comes from a trends.service
            // subpackage (c, then d), and flag 0 comes from trends.list.data (a_2, then b).
            123 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.trends.service.c.a_2()
                }
                return com.bytedance.i18n.business.trends.list.data.a_2()
            }
            124 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.trends.service.d.b()
                }
                return com.bytedance.i18n.business.trends.list.data.b()
            }
            // Group 125: both candidates come from trends.service, o() for flag 1 and n() for flag
            // 0.
            125 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.trends.service.o()
                }
                return com.bytedance.i18n.business.trends.service.n()
            }
            126 -> return com.bytedance.i18n.business.trends.breaking.e()
            // Group 127 has three candidates. Flag 1 returns topic.refactor.trends.a.a_2(), flag 2
            // returns supertopic.a.a_2(), and flag 0 returns rebranding.config.a_2().
            127 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.topic.refactor.trends.a.a_2()
                    if (flag == 2) return com.bytedance.i18n.business.topic.supertopic.a.a_2()
                }
                return com.bytedance.i18n.business.topic.refactor.rebranding.config.a_2()
            }
            // Group 128 has three candidates. Flags 1 and 2 both come from supertopic.e (c, then
            // a_2), and flag 0 comes from trends.ugc.c().
            128 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.topic.supertopic.e.c()
                    if (flag == 2) return com.bytedance.i18n.business.topic.supertopic.e.a_2()
                }
                return com.bytedance.i18n.business.topic.refactor.trends.ugc.c()
            }
            129 -> return com.bytedance.i18n.business.topic.refactor.trends.d()
            // Group 130 has six candidates, for flags 0 to 5. Flags 1 to 3 come from feed.e.a
            // (a_2, b, c), flag 4 from uploadcard.b, flag 5 from uilib.recyclerview, and flag 0
            // from topic.refactor.trends.feed.a.
            130 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.feed.e.a.a_2()
                    if (flag == 2) return com.ss.android.buzz.feed.e.a.b()
                    if (flag == 3) return com.ss.android.buzz.feed.e.a.c()
                    if (flag == 4) return com.bytedance.i18n.ugc.feed.impl.uploadcard.b.a_2()
                    if (flag == 5) return com.ss.android.uilib.recyclerview.b()
                }
                return com.bytedance.i18n.business.topic.refactor.trends.feed.a.a_2()
            }
            // Groups 131 and 132 run in parallel. Flag 1 comes from supertopic.c.a (a_2, then b),
            // flag 2 from topic.general.service (f, then h), and flag 0 from
            // topic.refactor.trends.feed.component (c, then d).
            131 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.topic.supertopic.c.a.a_2()
                    if (flag == 2) return com.bytedance.i18n.business.topic.general.service.f()
                }
                return com.bytedance.i18n.business.topic.refactor.trends.feed.component.c()
            }
            132 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.topic.supertopic.c.a.b()
                    if (flag == 2) return com.bytedance.i18n.business.topic.general.service.h()
                }
                return com.bytedance.i18n.business.topic.refactor.trends.feed.component.d()
            }
            // Group 133 is a dense table of fifty-five, for flags 0 to 54. Only flag 0 comes from
            // the topic discussion section; the rest are section2 or interaction bar values.
            // coverchallengetag gives h(), b() and e() at flags 2, 3 and 40.
            133 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.i()
                        1 -> return com.ss.android.buzz.card.section2.textcard.pkminicard.c()
                        2 -> return com.ss.android.buzz.card.section2.commonsection.coverchallengetag.h()
                        3 -> return com.ss.android.buzz.card.section2.commonsection.coverchallengetag.b()
                        4 -> return com.ss.android.buzz.card.section2.video.repost.e()
                        5 -> return com.ss.android.buzz.card.section2.dynamicsticker.media.b()
                        6 -> return com.ss.android.buzz.card.section2.textcard.pkminicard.a_2()
                        7 -> return com.ss.android.buzz.card.section2.video.cover.c()
                        8 -> return com.ss.android.buzz.card.section2.video.media.b()
                        9 -> return com.ss.android.buzz.card.section2.image.media.e()
                        10 -> return com.ss.android.buzz.card.section2.commonsection.repost.media.canvas.a_2()
                        11 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.e()
                        12 -> return com.ss.android.buzz.card.section2.video.blur.a_2()
                        13 -> return com.ss.android.buzz.card.section2.commonsection.userhead.c()
                        14 -> return com.ss.android.buzz.card.section2.video.loading.a_2()
                        15 -> return com.ss.android.buzz.card.section2.textcard.pkfullcard.a_2()
                        16 -> return com.ss.android.buzz.card.section2.video.media.d()
                        17 -> return com.ss.android.buzz.card.section2.video.waiting.b()
                        18 -> return com.ss.android.buzz.card.section2.textpoll.media.a_2()
                        19 -> return com.ss.android.buzz.card.section2.video.mask.a_2()
                        20 -> return com.ss.android.buzz.card.section2.commonsection.content.b()
                        21 -> return com.ss.android.buzz.card.section2.video.warning.b()
                        22 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.b()
                        23 -> return com.ss.android.buzz.card.section2.commonsection.repost.media.puretext.a_2()
                        24 -> return com.ss.android.buzz.card.section2.dynamicsticker.dynamicstickercard.c()
                        25 -> return com.ss.android.buzz.card.section2.video.mute.a_2()
                        26 -> return com.ss.android.buzz.card.section2.commonsection.actionbar.b()
                        27 -> return com.ss.android.buzz.card.section2.imagepoll.media.b()
                        28 -> return com.ss.android.buzz.card.section2.toolbar.a_2()
                        // Flags 29 to 31 are three interaction bar views: download, repost and
                        // comment. Group 112 reads the same three views at flags 74, 64 and 114,
                        // with other letters.
                        29 -> return com.ss.android.buzz.section.interactionbar.refactor.view.downloadsection.c()
                        30 -> return com.ss.android.buzz.section.interactionbar.refactor.view.repostsection.a_2()
                        31 -> return com.ss.android.buzz.section.interactionbar.refactor.view.commentsection.b()
                        32 -> return com.ss.android.buzz.card.section2.video.duration.a_2()
                        33 -> return com.ss.android.buzz.card.section2.textpoll.card.a_2()
                        34 -> return com.ss.android.buzz.card.section2.canvas.canvscard.b()
                        35 -> return com.ss.android.buzz.card.section2.imagepoll.card.b()
                        36 -> return com.ss.android.buzz.card.section2.textcard.card.b()
                        37 -> return com.ss.android.buzz.card.section2.commonsection.challengetag.c()
                        38 -> return com.ss.android.buzz.card.section2.commonsection.repost.media.poll.image.a_2()
                        39 -> return com.ss.android.buzz.card.section2.commonsection.repost.repostcontent.puretext.b()
                        40 -> return com.ss.android.buzz.card.section2.commonsection.coverchallengetag.e()
                        41 -> return com.ss.android.buzz.card.section2.textcard.media.a_2()
                        42 -> return com.ss.android.buzz.card.section2.canvas.media.c()
                        43 -> return com.ss.android.buzz.section.interactionbar.refactor.view.digsection.e()
                        44 -> return com.ss.android.buzz.card.section2.commonsection.actionbarnew.b()
                        45 -> return com.ss.android.buzz.card.section2.commonsection.articletag.c()
                        46 -> return com.ss.android.buzz.card.section2.image.imagecard.b()
                        47 -> return com.ss.android.buzz.section.interactionbar.refactor.view.sharesection.a_2()
                        48 -> return com.ss.android.buzz.card.section2.commonsection.repost.media.image.b()
                        49 -> return com.ss.android.buzz.card.section2.video.videocard.b()
                        50 -> return com.ss.android.buzz.card.section2.commonsection.repost.media.video.b()
                        51 -> return com.ss.android.buzz.card.section2.video.cover.a_2()
                        52 -> return com.ss.android.buzz.card.section2.image.media.b()
                        53 -> return com.ss.android.buzz.card.section2.commonsection.repost.reposthead.c()
                        54 -> return com.ss.android.buzz.card.section2.commonsection.repost.media.poll.text.b()
                    }
                }
            }
            // Group 134: flag 1 returns topic.refactor.trends.h() and flag 0 returns its g().
            // Group 129 returns d() from the same package for any flag.
            134 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.topic.refactor.trends.h()
                }
                return com.bytedance.i18n.business.topic.refactor.trends.g()
            }
            // Groups 135 and 136 each return one topic.refactor value, whatever the flag.
            135 -> return com.bytedance.i18n.business.topic.refactor.rebranding.a.a_2()
            136 -> return com.bytedance.i18n.business.topic.refactor.trends.feed.b_2()
            // Group 137: flag 1 returns service.feed.b.a.b() and flag 0 returns
            // service.feed.ui.a_2(). Group 150 uses a_2() from that service.feed.b.a package on
            // flag 1.
            137 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.feed.b.a.b()
                }
                return com.bytedance.i18n.business.service.feed.ui.a_2()
            }
            // Group 138: flag 1 returns feed.framework.u() and flag 0 returns section.other.k().
            // Groups 190 and 720 draw m() and j() from the same section.other package.
            138 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.feed.framework.u()
                }
                return com.ss.android.buzz.section.other.k()
            }
            // Group 139: both candidates come from service.card, a.a_2() for flag 1 and b_2() for
            // flag 0. Group 140 takes c.d() from that package on flag 1.
            139 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.card.a.a_2()
                }
                return com.bytedance.i18n.business.service.card.b_2()
            }
            140 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.card.c.d()
                }
                return com.ss.android.buzz.feed.topic.b()
            }
            // Group 141: flag 1 calls ae(), imported from the comment temp_setting package that
            // also supplies ah to group 54. Flag 0 returns feed.d.b(), and group 183 takes d()
            // from the same feed.d.
            141 -> {
                while (flag != 0) {
                    if (flag == 1) return ae()
                }
                return com.bytedance.i18n.android.feed.d.b()
            }
            // Group 142: both candidates come from service.b, c() for flag 1 and b() for flag 0.
            // Group 163 uses e() and d() from the same package the same way.
            142 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.b.c()
                }
                return com.bytedance.i18n.business.service.b.b()
            }
            // Group 143: flag 1 returns engine.transformer.parser.a_2() and flag 0 returns
            // feed.c.b().
            143 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.android.jigsaw.engine.transformer.parser.a_2()
                }
                return com.ss.android.buzz.feed.c.b()
            }
            // Group 144: flag 1 returns service.feed.e.b() and flag 0 returns
            // feed.framework.d.a_2().
            144 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.feed.e.b()
                }
                return com.ss.android.buzz.feed.framework.d.a_2()
            }
            // Group 145: flag 1 returns feed.card.base.f(), and flag 0 calls c_2(), imported from
            // the card package.
            145 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.android.feed.card.base.f()
                }
                return c_2()
            }
            // Group 146 is a dense table of eleven, for flags 0 to 10, all from immersive section
            // subpackages. cover.v2 gives a_2() and b() at flags 0 and 5, repost gives a_2() and
            // e() at 2 and 7, and video gives b() and a_2() at 6 and 9.
            146 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.bytedance.i18n.android.feed.immersive.section.cover.v2.a_2()
                        1 -> return com.bytedance.i18n.android.feed.immersive.section.title.c()
                        2 -> return com.bytedance.i18n.android.feed.immersive.section.repost.a_2()
                        3 -> return com.bytedance.i18n.android.feed.immersive.section.content.a_2()
                        4 -> return com.bytedance.i18n.android.feed.immersive.section.topic.b()
                        5 -> return com.bytedance.i18n.android.feed.immersive.section.cover.v2.b()
                        6 -> return com.bytedance.i18n.android.feed.immersive.section.video.b()
                        7 -> return com.bytedance.i18n.android.feed.immersive.section.repost.e()
                        8 -> return com.bytedance.i18n.android.feed.immersive.section.actionbar.c()
                        9 -> return com.bytedance.i18n.android.feed.immersive.section.video.a_2()
                        10 -> return com.bytedance.i18n.android.feed.immersive.section.head.a_2()
                    }
                }
            }
            // Group 147 has seven entries, for flags 0 to 6, all from detailrefactor.detailmedia,
            // in the letter order b, g, c, f, d, e and a_2.
            147 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.ss.android.buzz.detailrefactor.detailmedia.b()
                        1 -> return com.ss.android.buzz.detailrefactor.detailmedia.g()
                        2 -> return com.ss.android.buzz.detailrefactor.detailmedia.c()
                        3 -> return com.ss.android.buzz.detailrefactor.detailmedia.f()
                        4 -> return com.ss.android.buzz.detailrefactor.detailmedia.d()
                        5 -> return com.ss.android.buzz.detailrefactor.detailmedia.e()
                        6 -> return com.ss.android.buzz.detailrefactor.detailmedia.a_2()
                    }
                }
            }
            // Group 148 returns h.d() for every flag. Groups 170 and 192 take b() and a_2() from
            // the same h path as their flag-0 values.
            148 -> return com.ss.android.buzz.h.d()
            // Group 149 has seven entries, for flags 0 to 6. Flags 0 to 3 come from one bridge
            // package (f, a_2, c, g), flag 4 from account.bridge, flag 5 from
            // business.bridge.impl, and flag 6 from init_bridge. Group 738 returns d() from that
            // init_bridge package for any flag.
            149 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.ss.android.buzz.bridge.f()
                        1 -> return com.ss.android.buzz.bridge.a_2()
                        2 -> return com.ss.android.buzz.bridge.c()
                        3 -> return com.ss.android.buzz.bridge.g()
                        4 -> return com.ss.android.buzz.account.bridge.a_2()
                        5 -> return com.bytedance.i18n.business.bridge.impl.b()
                        6 -> return com.bytedance.i18n.foundation.init_bridge.a_2()
                    }
                }
            }
            150 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.feed.b.a.a_2()
                }
                return com.bytedance.i18n.business.service.feed.b.a_2()
            }
            // Group 151 has five candidates, all on the m path: e, d, f and c for flags 1 to 4,
            // and b for flag 0.
            151 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.m.e()
                    if (flag == 2) return com.ss.android.buzz.m.d()
                    if (flag == 3) return com.ss.android.buzz.m.f()
                    if (flag == 4) return com.ss.android.buzz.m.c()
                }
                return com.ss.android.buzz.m.b()
            }
            // Group 152 has seven entries, for flags 0 to 6, and it pairs with group 165. Flag 0
            // here and the flag-0 fallback there come from multilike.resource (f and g). Flag 1
            // here and flag 2 there come from ad.c (a_2 and b). Flag 5 here and flag 4 there come
            // from datacachestore.a (b and a_2).
            152 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.ss.android.buzz.multilike.resource.f()
                        1 -> return com.bytedance.i18n.ad.c.a_2()
                        2 -> return com.ss.android.application.article.share.refactor.f.a_2()
                        3 -> return com.ss.android.article.ugc.draft.a.a_2()
                        4 -> return com.ss.android.buzz.home.c.a_2()
                        5 -> return com.bytedance.i18n.common.secopen.datacache.datacachestore.a.b()
                        6 -> return com.bytedance.i18n.sdk.storage.interfaces.d()
                    }
                }
            }
            // Group 153: flag 1 returns service.feed.d.b() and flag 0 returns util.ae(). That util
            // path is written in full, so it is not the imported ae() of group 141.
            153 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.feed.d.b()
                }
                return com.ss.android.buzz.util.ae()
            }
            // Group 154: both candidates come from the util path, v() for flag 1 and u() for flag
            // 0. The full path keeps this v apart from the imported v() of group 62.
            154 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.util.v()
                }
                return com.ss.android.buzz.util.u()
            }
            // Groups 155 and 185 match. Flag 1 comes from view_preloader.global_reuse (b, then
            // a_2), and flag 0 comes from globalreuse (b, then a_2).
            155 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.core.view_preloader.global_reuse.b()
                }
                return com.ss.android.buzz.globalreuse.b()
            }
            // Groups 156 and 158 share android.feed.settings: a_2() here for any flag, and b_2()
            // as group 158's flag-0 value.
            156 -> return com.bytedance.i18n.android.feed.settings.a_2()
            // Group 157: both candidates come from video.autoplay, c() for flag 1 and b() for flag
            // 0.
            157 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.video.autoplay.c()
                }
                return com.ss.android.buzz.video.autoplay.b()
            }
            // Group 158: flag 1 returns a feed.settings.a_2(), and flag 0 returns
            // android.feed.settings.b_2(), from a different settings package. Group 54 takes d()
            // from the first of these at flag 28.
            158 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.feed.settings.a_2()
                }
                return com.bytedance.i18n.android.feed.settings.b_2()
            }
            // Group 159: flag 1 returns feed.card.base.d() and flag 0 returns
            // interactionbar.service.d(). The two share a simple name but live in different
            // packages.
            159 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.android.feed.card.base.d()
                }
                return com.ss.android.buzz.section.interactionbar.service.d()
            }
            // Group 160: flag 1 returns retrofit.a.e() and flag 0 returns retrofit.f().
            160 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.framework.retrofit.a.e()
                }
                return com.ss.android.framework.retrofit.f()
            }
            // Groups 161 and 162 return fixed values from service.feed.data and feed.topic. The
            // flag-0 values of groups 176 and 189 also come from service.feed.data.
            161 -> return com.bytedance.i18n.business.service.feed.data.b()
            162 -> return com.ss.android.buzz.feed.topic.c()
            163 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.b.e()
                }
                return com.bytedance.i18n.business.service.b.d()
            }
            // Group 164 has five candidates, all from immersive.d.a: e, a_2, c and d for flags 1
            // to 4, and b for flag 0.
            164 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.immersive.d.a.e()
                    if (flag == 2) return com.ss.android.buzz.immersive.d.a.a_2()
                    if (flag == 3) return com.ss.android.buzz.immersive.d.a.c()
                    if (flag == 4) return com.ss.android.buzz.immersive.d.a.d()
                }
                return com.ss.android.buzz.immersive.d.a.b()
            }
            // Group 165 has five candidates, for flags 0 to 4. Flag 1 returns aa.a_2() on a full
            // path, which is not the imported aa() group 54 returns at flag 6, and flag 3 returns
            // article.ugc.o.a_2(). The other entries pair with group 152.
            165 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.aa.a_2()
                    if (flag == 2) return com.bytedance.i18n.ad.c.b()
                    if (flag == 3) return com.ss.android.article.ugc.o.a_2()
                    if (flag == 4) return com.bytedance.i18n.common.secopen.datacache.datacachestore.a.a_2()
                }
                return com.ss.android.buzz.multilike.resource.g()
            }
            // Group 166: both candidates come from immersive.service, b() for flag 1 and c() for
            // flag 0.
            166 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.immersive.service.b()
                }
                return com.ss.android.buzz.immersive.service.c()
            }
            // Groups 167 and 168 share the feed.f path: b() and a_2() here, and c() as group 168's
            // flag-0 value, with feed.framework.service.a_2() on its flag 1.
            167 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.feed.f.b()
                }
                return com.ss.android.buzz.feed.f.a_2()
            }
            168 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.feed.framework.service.a_2()
                }
                return com.ss.android.buzz.feed.f.c()
            }
            // Group 169 returns topdivider.b() for any flag. The TopDividerCardBinder at group 99
            // flag 30 is imported from the same topdivider package.
            169 -> return com.ss.android.buzz.card.topdivider.b()
            // Group 170: flag 1 returns view.check.c() and flag 0 returns h.b(). Group 197 takes
            // l() from the same view.check package on flag 1.
            170 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.android.feed.view.check.c()
                }
                return com.ss.android.buzz.h.b()
            }
            // Group 171: flag 1 returns communitystatus.c(), and flag 0 calls af(), imported from
            // the util package. Group 218's fallback a_2() also comes from communitystatus.
            171 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.communitystatus.c()
                }
                return af()
            }
            // Group 172: flag 1 returns service.feed.b_2(), and flag 0 calls h_2(), imported from
            // the feed package.
            172 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.feed.b_2()
                }
                return h_2()
            }
            // Group 173: flag 1 calls cy() and flag 0 calls bw(). Both are file-level imports from
            // the same top package.
            173 -> {
                while (flag != 0) {
                    if (flag == 1) return cy()
                }
                return bw()
            }
            // Group 174: both candidates come from bottomimmersive, h() for flag 1 and g() for
            // flag 0.
            174 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.immersive.bottomimmersive.h()
                }
                return com.ss.android.buzz.immersive.bottomimmersive.g()
            }
            // Group 175: flag 1 returns y.e() and flag 0 returns y.d_2(). The same y path serves
            // groups 177, 181, 182 and 193.
            175 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.y.e()
                }
                return com.ss.android.buzz.y.d_2()
            }
            176 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.feed.data.a.a_2()
                }
                return com.bytedance.i18n.business.service.feed.data.a_2()
            }
            177 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.y.h()
                }
                return com.ss.android.buzz.y.g()
            }
            178 -> return com.ss.android.buzz.feed.p.a_2()
            179 -> return com.ss.android.buzz.feed.tempcomponent.a_2()
            180 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.share.f.c()
                }
                return com.ss.android.buzz.section.repost.e()
            }
            181 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.y.c_2()
                }
                return com.ss.android.buzz.y.b_2()
            }
            182 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.common_component.performance.b()
                }
                return com.ss.android.buzz.y.i()
            }
            // Group 183: flag 1 returns w.d() and flag 0 returns feed.d.d(). This w path is
            // written in full, unlike the imported w() returned by group 343.
            183 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.w.d()
                }
                return com.bytedance.i18n.android.feed.d.d()
            }
            184 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.detail.n()
                }
                return com.ss.android.buzz.detail.d.a_2()
            }
            185 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.core.view_preloader.global_reuse.a_2()
                }
                return com.ss.android.buzz.globalreuse.a_2()
            }
            // Groups 186, 199 and 201 draw on interactionbar.handler.repost: f and e here, h and g
            // at group 199, and i as group 201's flag-0 value.
            186 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.section.interactionbar.handler.repost.f()
                }
                return com.ss.android.buzz.section.interactionbar.handler.repost.e()
            }
            // Group 187: flag 1 returns uilib.textview.a_2() and flag 0 returns
            // section.content.d().
            187 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.uilib.textview.a_2()
                }
                return com.ss.android.buzz.section.content.d()
            }
            // Group 188: flag 1 returns service.feed.e_2() and flag 0 returns
            // business_impl.init.c(). Groups 84 and 106 also reach into business_impl.init, for
            // a_2 and d.
            188 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.feed.e_2()
                }
                return com.bytedance.i18n.business_impl.init.c()
            }
            189 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.feed.data.a.c()
                }
                return com.bytedance.i18n.business.service.feed.data.e()
            }
            190 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.photoviewer.b.b()
                }
                return com.ss.android.buzz.section.other.m()
            }
            // Group 191 has five candidates, for flags 0 to 4. Flags 0 to 3 come from
            // social.watermark.a (a_2, b, f, d), and flag 4 comes from watermark.refactor.c().
            // Group 697 returns social.watermark.a_2() on flag 0.
            191 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.social.watermark.a.b()
                    if (flag == 2) return com.ss.android.buzz.social.watermark.a.f()
                    if (flag == 3) return com.ss.android.buzz.social.watermark.a.d()
                    if (flag == 4) return com.ss.android.buzz.watermark.refactor.c()
                }
                return com.ss.android.buzz.social.watermark.a.a_2()
            }
            192 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.core.view_preloader.reuse.check.a_2()
                }
                return com.ss.android.buzz.h.a_2()
            }
            193 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.y.a_2()
                }
                return com.ss.android.buzz.y.q()
            }
            // Group 194: both candidates come from multilike, g() for flag 1 and f() for flag 0.
            // This is separate from the multilike.resource values of groups 152 and 165.
            194 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.multilike.g()
                }
                return com.ss.android.buzz.multilike.f()
            }
            195 -> return com.bytedance.i18n.business.service.a_2()
            // Group 196: flag 1 returns home.f() and flag 0 returns category.happening.c().
            196 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.home.f()
                }
                return com.ss.android.buzz.home.category.happening.c()
            }
            197 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.android.feed.view.check.l()
                }
                return com.ss.android.buzz.view.a.a_2()
            }
            // Group 198: flag 1 returns feed.framework.t() and flag 0 returns network.b().
            198 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.feed.framework.t()
                }
                return com.ss.android.buzz.network.b()
            }
            199 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.section.interactionbar.handler.repost.h()
                }
                return com.ss.android.buzz.section.interactionbar.handler.repost.g()
            }
            200 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.feed.framework.service.d()
                }
                return com.ss.android.buzz.feed.depend.a_2()
            }
            201 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.uilib.b.a.b()
                }
                return com.ss.android.buzz.section.interactionbar.handler.repost.i()
            }
            202 -> return com.bytedance.i18n.business.service.e.c()
            // Groups 203, 204 and 205 pair a notification value on flag 1 (c.e, c.d, d_2) with a
            // bare import on flag 0: ac and ab from the settings package, and cc from the top
            // package.
            203 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.notification.c.e()
                }
                return ac()
            }
            204 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.notification.c.d()
                }
                return ab()
            }
            205 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.notification.d_2()
                }
                return cc()
            }
            206 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.notification.e()
                }
                return com.ss.android.buzz.notification.entrance.collectionOfNotification.g()
            }
            // Groups 207, 209, 210, 212, 213, 214 and 216 all take their flag-1 value from one
            // service package, using k, n, m, h, l, j and i in group order. Their flag-0 values
            // come from that package's parent or from its task subpackages.
            207 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.polaris.service.k()
                }
                return com.ss.android.buzz.polaris.task.h()
            }
            // Group 208: flag 1 calls the import ch(), and flag 0 returns c_2() from the parent
            // package that also gives the fallbacks of groups 209, 211 and 214.
            208 -> {
                while (flag != 0) {
                    if (flag == 1) return ch()
                }
                return com.ss.android.buzz.polaris.c_2()
            }
            209 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.polaris.service.n()
                }
                return com.ss.android.buzz.polaris.j()
            }
            210 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.polaris.service.m()
                }
                return com.ss.android.buzz.polaris.task.i()
            }
            211 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.polaris.i()
                }
                return com.ss.android.buzz.polaris.e_2()
            }
            // Group 212: flag 1 returns service.h(), and flag 0 calls the import f_2() from that
            // same parent package.
            212 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.polaris.service.h()
                }
                return f_2()
            }
            213 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.polaris.service.l()
                }
                return com.ss.android.buzz.polaris.task.daily.d()
            }
            214 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.polaris.service.j()
                }
                return com.ss.android.buzz.polaris.g()
            }
            // Group 215 has five candidates, for flags 0 to 4. Flag 0 calls ci() and flag 1 calls
            // ct(), both file-level imports. Flags 2 to 4 come from app.guide, a pendant package
            // and location.impl.dialog.
            215 -> {
                while (flag != 0) {
                    if (flag == 1) return ct()
                    if (flag == 2) return com.ss.android.application.app.guide.b()
                    if (flag == 3) return com.ss.android.buzz.uggather.pendant.b_2()
                    if (flag == 4) return com.bytedance.i18n.location.impl.dialog.c()
                }
                return ci()
            }
            216 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.polaris.service.i()
                }
                return com.ss.android.buzz.polaris.task.d()
            }
            // Groups 217, 222 and 234 take both their values from profile.service: h and g, b and
            // a_2, and j and i.
            217 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.profile.service.h()
                }
                return com.ss.android.buzz.profile.service.g()
            }
            218 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.communitystatus.d.a_2()
                }
                return com.ss.android.buzz.communitystatus.a_2()
            }
            // Groups 219 and 227 match. Flag 1 comes from profile.a (d, then e), and flag 0 comes
            // from card.albumcard (c, then d).
            219 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.profile.a.d()
                }
                return com.ss.android.buzz.card.albumcard.c()
            }
            // Group 220: flag 1 returns g.ai() on a full path, and flag 0 returns profile.d.a_2().
            // The same g path also supplies groups 239, 305, 358 and 491.
            220 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.g.ai()
                }
                return com.ss.android.buzz.profile.d.a_2()
            }
            // Group 221 has three candidates, all from profile.redpoint: e for flag 1, b for flag
            // 2 and d for flag 0.
            221 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.profile.redpoint.e()
                    if (flag == 2) return com.ss.android.buzz.profile.redpoint.b()
                }
                return com.ss.android.buzz.profile.redpoint.d()
            }
            222 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.profile.service.b()
                }
                return com.ss.android.buzz.profile.service.a_2()
            }
            223 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.profile.b.a_2()
                }
                return com.ss.android.buzz.profile.edit.a.b()
            }
            // Group 224: flag 1 calls the import ak(), and flag 0 calls settings.aj() written in
            // full. Both come from the settings package.
            224 -> {
                while (flag != 0) {
                    if (flag == 1) return ak()
                }
                return com.ss.android.buzz.settings.aj()
            }
            225 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.social.b()
                }
                return com.ss.android.buzz.profile.edit.a_2()
            }
            // Group 226: both candidates come from block, a_2() for flag 1 and c() for flag 0.
            226 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.block.a_2()
                }
                return com.ss.android.buzz.block.c()
            }
            227 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.profile.a.e()
                }
                return com.ss.android.buzz.card.albumcard.d()
            }
            // Group 228: flag 1 calls o_2(), imported from the feed package, and flag 0 returns
            // component.post.b(). Group 108 reads component.post.a_2() at its flag 33.
            228 -> {
                while (flag != 0) {
                    if (flag == 1) return o_2()
                }
                return com.ss.android.buzz.component.post.b()
            }
            229 -> return com.ss.android.buzz.card.videocard.a.c()
            230 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.profile.i.c()
                }
                return com.ss.android.buzz.profile.i.b()
            }
            231 -> return com.ss.android.buzz.recommendfriends.b()
            // Group 232 has six candidates, for flags 0 to 5, each a share value:
            // refactor.article.b at 1, ugcdetail.share at 2, football.share at 3,
            // topicdetail.share at 4, refactor.d.e at 5, and refactor.profile.c on flag 0.
            232 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.share.refactor.article.b()
                    if (flag == 2) return com.bytedance.i18n.business.ugc.challenge.ugcdetail.share.a_2()
                    if (flag == 3) return com.ss.android.football.share.e()
                    if (flag == 4) return com.ss.android.buzz.topicdetail.share.c()
                    if (flag == 5) return com.ss.android.application.article.share.refactor.d.e()
                }
                return com.ss.android.application.article.share.refactor.profile.c()
            }
            233 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.profile.f.c()
                }
                return com.ss.android.buzz.profile.edit.j()
            }
            234 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.profile.service.j()
                }
                return com.ss.android.buzz.profile.service.i()
            }
            // Group 235: flag 1 returns the b() on the short path com.d, and flag 0 returns
            // settings.config.a_2().
            235 -> {
                while (flag != 0) {
                    if (flag == 1) return com.d.b()
                }
                return com.ss.android.settings.config.a_2()
            }
            // Group 236: flag 1 returns business.m.a.c() and flag 0 returns business.m.b(). Group
            // 84 returns business.m.a_2() at its flag 3.
            236 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.m.a.c()
                }
                return com.bytedance.i18n.business.m.b()
            }
            // Groups 237, 239, 243 and 246 take their flag-1 value from business.e.a or a
            // subpackage of it: b_2(), a.a_2(), l() and c.c() in group order. Group 747 returns
            // c_2() from the same package for any flag.
            237 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.e.a.b_2()
                }
                return com.ss.android.buzz.follow.feed.d()
            }
            // Groups 238 and 248 take their flag-1 value from contacts.dialog (f, then d). Group
            // 238 also takes its flag-0 a_2() from there.
            238 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.home.category.follow.contacts.dialog.f()
                }
                return com.ss.android.buzz.home.category.follow.contacts.dialog.a_2()
            }
            239 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.e.a.a.a_2()
                }
                return com.ss.android.buzz.g.s()
            }
            // Group 240: both candidates come from follow, h() for flag 1 and g() for flag 0.
            // Group 242 returns follow.a_2() for any flag.
            240 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.follow.h()
                }
                return com.ss.android.buzz.follow.g()
            }
            241 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.home.category.follow.b.a_2()
                }
                return com.ss.android.buzz.v.a_2()
            }
            242 -> return com.ss.android.buzz.follow.a_2()
            243 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.e.a.l()
                }
                return com.ss.android.buzz.recommenduser.f()
            }
            244 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.home.category.follow.contacts.c()
                }
                return com.ss.android.buzz.home.category.follow.contacts.util.a_2()
            }
            245 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.follow.b_2()
                }
                return com.ss.android.buzz.feed.component.follow.presenter.b()
            }
            246 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.e.a.c.c()
                }
                return com.ss.android.buzz.settings.g()
            }
            247 -> return com.ss.android.buzz.s.b()
            248 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.home.category.follow.contacts.dialog.d()
                }
                return com.ss.android.buzz.home.category.follow.relationship.b()
            }
            // Groups 249 to 253 all sit in privacy packages. Group 249 uses privacy.service.a and
            // service.c, 250 uses n and service.d, 251 uses h and g, 252 uses q and a screentime
            // c, and 253 uses j and service.a_2.
            249 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.privacy.service.a.b()
                }
                return com.ss.android.buzz.privacy.service.c()
            }
            250 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.privacy.n()
                }
                return com.ss.android.buzz.privacy.service.d()
            }
            251 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.privacy.h()
                }
                return com.ss.android.buzz.privacy.g()
            }
            252 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.privacy.q()
                }
                return com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime.c()
            }
            253 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.privacy.j()
                }
                return com.ss.android.buzz.privacy.service.a_2()
            }
            // Group 254: flag 1 returns business.k.a.b.b(), and flag 0 calls the import ay() from
            // the event package. Groups 255 and 256 take b_2() and c() from business.k.a and
            // business.k.b on flag 1.
            254 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.k.a.b.b()
                }
                return ay()
            }
            255 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.k.a.b_2()
                }
                return com.ss.android.buzz.settings.s()
            }
            256 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.k.b.c()
                }
                return com.ss.android.buzz.uploader.a_2()
            }
            257 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.ad.service.b()
                }
                return com.ss.android.application.article.ad.a.a_2()
            }
            // Group 258 has three candidates, all from share.refactor.b: d for flag 1, c for flag
            // 2 and a_2 for flag 0.
            258 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.share.refactor.b.d()
                    if (flag == 2) return com.ss.android.application.article.share.refactor.b.c()
                }
                return com.ss.android.application.article.share.refactor.b.a_2()
            }
            // Group 259: both candidates come from share.refactor.strategy, j() for flag 1 and i()
            // for flag 0. Group 741 returns k() from it for any flag.
            259 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.share.refactor.strategy.j()
                }
                return com.ss.android.application.article.share.refactor.strategy.i()
            }
            260 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.sharetoast.c()
                }
                return com.ss.android.buzz.sharetoast.b()
            }
            // Groups 261, 262, 264 and 281 each return one fixed value from a social package: d.d,
            // impl.a_2, c.a_2 and c.b.
            261 -> return com.ss.android.application.social.d.d()
            262 -> return com.ss.android.application.social.impl.a_2()
            263 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.z.b()
                }
                return com.ss.android.buzz.share.d()
            }
            264 -> return com.ss.android.application.social.c.a_2()
            265 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.share.base.m()
                }
                return com.ss.android.application.article.share.base.k()
            }
            // Groups 266, 272, 279, 280, 282, 283, 287, 695 and 697 all take their flag-1 value
            // from application.d.a, using n, q, p, l, a_2, m, k, r and s in group order.
            266 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.d.a.n()
                }
                return com.ss.android.application.social.sharefloatwindow.d()
            }
            267 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.share.f_2()
                }
                return com.ss.android.application.article.share.e_2()
            }
            268 -> return com.ss.android.application.article.share.refactor.c_2()
            // Group 269 has three candidates, each a bare import from the top package: cm for flag
            // 1, cr for flag 2 and cn for flag 0. Group 271 uses cs() the same way on flag 1.
            269 -> {
                while (flag != 0) {
                    if (flag == 1) return cm()
                    if (flag == 2) return cr()
                }
                return cn()
            }
            270 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.share.refactor.textpacker.a_2()
                }
                return com.ss.android.application.article.share.refactor.textpacker.d()
            }
            271 -> {
                while (flag != 0) {
                    if (flag == 1) return cs()
                }
                return com.ss.android.buzz.util.al()
            }
            272 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.d.a.q()
                }
                return com.ss.android.application.article.share.refactor.f_2()
            }
            // Group 273 has sixteen entries, for flags 0 to 15. Flag 0 comes from
            // share.refactor.article.a and the other fifteen from per-channel share packages.
            // facebook.a supplies flags 2 to 4 and ins.a supplies flags 11 to 13, as c, f and i.
            273 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.ss.android.application.article.share.refactor.article.a.a_2()
                        1 -> return com.ss.i18n.android.whatsapp.a.d()
                        2 -> return com.ss.i18n.android.facebook.a.a_2()
                        3 -> return com.ss.i18n.android.facebook.a.b()
                        4 -> return com.ss.i18n.android.facebook.a.c()
                        5 -> return com.ss.i18n.android.twitter.a.a.a_2()
                        6 -> return com.ss.i18n.android.email.a.a_2()
                        7 -> return com.ss.i18n.android.telegram.a.c()
                        8 -> return com.ss.i18n.android.line.share.c()
                        9 -> return com.ss.i18n.android.message.a.a_2()
                        10 -> return com.ss.i18n.android.share.system.a.a_2()
                        11 -> return com.ss.i18n.android.ins.a.c()
                        12 -> return com.ss.i18n.android.ins.a.f()
                        13 -> return com.ss.i18n.android.ins.a.i()
                        14 -> return com.ss.i18n.android.snapchat.a.c()
                        15 -> return com.ss.i18n.android.zalo.a.c()
                    }
                }
            }
            274 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.share.refactor.strategy.ack.e()
                }
                return com.ss.android.buzz.share.b()
            }
            275 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.core.h()
                }
                return com.ss.android.application.app.core.g()
            }
            276 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.share.refactor.view.e()
                }
                return com.ss.android.application.article.share.refactor.view.d()
            }
            277 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.share.a.f()
                }
                return com.ss.android.application.article.share.l()
            }
            278 -> return com.ss.android.application.article.share.refactor.c.a_2()
            279 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.d.a.p()
                }
                return com.ss.android.application.article.share.d.h()
            }
            280 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.d.a.l()
                }
                return com.ss.android.buzz.share.c()
            }
            281 -> return com.ss.android.application.social.c.b()
            282 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.d.a.a_2()
                }
                return com.ss.android.application.article.share.refactor.a.a_2()
            }
            283 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.d.a.m()
                }
                return com.ss.android.application.social.impl.e()
            }
            284 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.settings.b()
                }
                return com.ss.android.application.settings.n()
            }
            285 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.pattern.b()
                }
                return com.ss.android.buzz.pattern.a_2()
            }
            286 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.detailaction.p()
                }
                return com.ss.android.application.article.share.j()
            }
            287 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.d.a.k()
                }
                return com.ss.android.application.article.share.refactor.g.a_2()
            }
            // Group 288 writes a path without the com prefix its neighbours use, and still returns
            // one fixed value for any flag.
            288 -> return bytedance.i18n.settings.b()
            289 -> return com.ss.android.framework.retrofit.d()
            290 -> return com.ss.android.framework.retrofit.b()
            291 -> return com.ss.android.buzz.login.onekeylogin.b()
            // Groups 292, 303 and 318 take both their values from one app subpackage: f and e, i
            // and h, then l and k.
            292 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.spipe.f()
                }
                return com.ss.android.application.app.spipe.e()
            }
            // Group 293: both candidates come from application.app.a, e() for flag 1 and d() for
            // flag 0. Group 300 falls back to b() from the same package.
            293 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.a.e()
                }
                return com.ss.android.application.app.a.d()
            }
            294 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.account.f()
                }
                return com.ss.android.application.app.core.a_2()
            }
            // Group 295: both candidates come from login, d() for flag 1 and c() for flag 0.
            295 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.login.d()
                }
                return com.ss.android.buzz.login.c()
            }
            296 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.social.account.k()
                }
                return com.ss.android.buzz.social.i()
            }
            // Groups 297, 299 and 745 return fixed values from business.g: a_2, e and d.
            297 -> return com.bytedance.i18n.business.g.a_2()
            // Groups 298, 306, 307, 311 and 312 return fixed values from social.e: e, f, c, b and
            // d.
            298 -> return com.ss.android.application.social.e.e()
            299 -> return com.bytedance.i18n.business.g.e()
            300 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.account.b()
                }
                return com.ss.android.application.app.a.b()
            }
            301 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.facebook.userfriends.e()
                }
                return com.ss.android.buzz.facebook.userfriends.d()
            }
            302 -> return com.ss.android.buzz.social.e()
            303 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.spipe.i()
                }
                return com.ss.android.application.app.spipe.h()
            }
            304 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.settings.v()
                }
                return com.ss.android.application.app.settings.spipeData.a_2()
            }
            305 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.g.af()
                }
                return com.ss.android.application.app.g.aa()
            }
            306 -> return com.ss.android.application.social.e.f()
            307 -> return com.ss.android.application.social.e.c()
            308 -> return com.ss.android.buzz.account.a_2()
            309 -> return com.ss.android.buzz.social.a_2()
            310 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.settings.q()
                }
                return com.ss.android.application.app.settings.g()
            }
            311 -> return com.ss.android.application.social.e.b()
            312 -> return com.ss.android.application.social.e.d()
            // Group 313: both candidates come from profile, r() for flag 1 and q() for flag 0.
            313 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.profile.r()
                }
                return com.ss.android.buzz.profile.q()
            }
            314 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.login.userguide.c()
                }
                return com.ss.android.buzz.login.userguide.b()
            }
            315 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.social.account.i()
                }
                return com.ss.android.application.app.settings.f()
            }
            316 -> return com.ss.android.buzz.login.register.a_2()
            317 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.e.c()
                }
                return com.ss.android.application.social.view.b()
            }
            318 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.spipe.l()
                }
                return com.ss.android.application.app.spipe.k()
            }
            // Groups 319 to 332 each return one fixed value. Most come from db packages (319, 320,
            // 322, 325, 327, 328, 329, 330, 331 and 332); the rest are homebanner at 321 and 324,
            // a room package at 323 and a record package at 326.
            319 -> return com.ss.android.buzz.db.c()
            320 -> return com.ss.android.buzz.db.h()
            321 -> return com.ss.android.buzz.ug.homebanner.b()
            322 -> return com.bd.i18n.lib.slowboat.db.c()
            323 -> return com.ss.android.article.ugc.draft.room.d()
            324 -> return com.ss.android.buzz.ug.homebanner.d()
            325 -> return com.ss.android.buzz.db.e()
            326 -> return com.ss.android.application.startprotector.record.a_2()
            327 -> return com.ss.android.framework.imageloader.base.db.a_2()
            328 -> return com.ss.android.buzz.db.k()
            329 -> return com.ss.android.buzz.db.a_2()
            330 -> return com.ss.android.article.ugc.quicksend.db.c()
            331 -> return com.ss.android.buzz.switchaccount.db.c()
            332 -> return com.ss.android.buzz.share.contact.db.b()
            333 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.c.d.a_2()
                }
                return com.ss.android.application.app.q.c_2()
            }
            334 -> return com.ss.android.utils.a_2()
            335 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.service.d.b()
                }
                return com.bytedance.i18n.business.stability.setting.c()
            }
            // Groups 336 and 337 pair ugc.recorder on flag 1 (a_2, then d) with app.k on flag 0
            // (a_2, then b).
            336 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.recorder.a_2()
                }
                return com.ss.android.application.app.k.a_2()
            }
            337 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.recorder.d()
                }
                return com.ss.android.application.app.k.b()
            }
            // Groups 338 to 344 take flag 1 from article.ugc.depend or upload.a, and flag 0 from
            // application.ugc: m, t, y, r, u, the import w, and n. Group 345 takes both its values
            // from application.ugc.
            338 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.depend.h()
                }
                return com.ss.android.application.ugc.m()
            }
            339 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.depend.k()
                }
                return com.ss.android.application.ugc.t()
            }
            340 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.upload.a.j()
                }
                return com.ss.android.application.ugc.y()
            }
            341 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.upload.a.c()
                }
                return com.ss.android.application.ugc.r()
            }
            342 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.upload.a.f()
                }
                return com.ss.android.application.ugc.u()
            }
            343 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.depend.e()
                }
                return w()
            }
            344 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.depend.a.a_2()
                }
                return com.ss.android.application.ugc.n()
            }
            345 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.ugc.e()
                }
                return com.ss.android.application.ugc.d()
            }
            // Groups 346 to 349 each return one fixed value from ugc.entrance or one of its impl
            // subpackages.
            346 -> return com.bytedance.i18n.ugc.entrance.impl.guide.db.e()
            347 -> return com.bytedance.i18n.ugc.entrance.impl.b.a_2()
            348 -> return com.bytedance.i18n.ugc.entrance.a_2()
            349 -> return com.bytedance.i18n.ugc.entrance.impl.target.d()
            350 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.ugc.guide.f()
                }
                return com.bytedance.i18n.ugc.entrance.impl.guide.d()
            }
            351 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.ugc.o()
                }
                return com.bytedance.i18n.ugc.entrance.impl.component.a_2()
            }
            352 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.ugc.k()
                }
                return com.ss.android.application.ugc.l()
            }
            // Groups 353 to 355 use application.ugc.df: f as group 353's fallback, c for every
            // flag in group 354, and e and b in group 355.
            353 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.ugc.df.a.a_2.a_3()
                }
                return com.ss.android.application.ugc.df.f()
            }
            354 -> return com.ss.android.application.ugc.df.c()
            355 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.ugc.df.e()
                }
                return com.ss.android.application.ugc.df.b()
            }
            // Group 356 falls back to bridge.module.c.b(), and group 357 returns a_2() from the
            // same package for any flag.
            356 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.lynx.service.a.c()
                }
                return com.ss.android.buzz.bridge.module.c.b()
            }
            357 -> return com.ss.android.buzz.bridge.module.c.a_2()
            358 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.g.d()
                }
                return com.ss.android.buzz.g.c()
            }
            // Group 359 has three candidates. Flags 1 and 2 come from base.a (c, e), and flag 0
            // comes from browser.impl.view. Groups 361 and 364 return b() and a_2() from
            // browser.impl for any flag.
            359 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.base.a.c()
                    if (flag == 2) return com.ss.android.buzz.base.a.e()
                }
                return com.bytedance.i18n.browser.impl.view.a_2()
            }
            360 -> return com.ss.android.buzz.bridge.module.e.a.b()
            361 -> return com.bytedance.i18n.browser.impl.b()
            362 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.bridge.e()
                }
                return com.ss.android.buzz.bridge.a.a_2()
            }
            363 -> return com.bytedance.i18n.browser.impl.prefetch.b()
            364 -> return com.bytedance.i18n.browser.impl.a_2()
            365 -> return com.ss.android.buzz.bridge.module.f.a_2()
            // Group 366: flag 1 returns a_2() on a short d path, and flag 0 calls r_2(), a
            // file-level import.
            366 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.d.a_2()
                }
                return r_2()
            }
            // Groups 367 to 371 draw on mediachooser packages: l and p, a.c and a.b, k and
            // utils.g, i and model.p, then e and n.
            367 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.mediachooser.l.b()
                }
                return com.bytedance.mediachooser.p()
            }
            368 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.mediachooser.a.c()
                }
                return com.bytedance.mediachooser.a.b()
            }
            369 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.mediachooser.k()
                }
                return com.bytedance.mediachooser.utils.g()
            }
            370 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.mediachooser.i()
                }
                return com.bytedance.mediachooser.model.p()
            }
            371 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.mediachooser.e()
                }
                return com.bytedance.mediachooser.n()
            }
            372 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.upload.a.k()
                }
                return com.ss.android.article.ugc.j.a_2()
            }
            // Group 373: flag 1 calls g_2(), imported from the i18n root package, and flag 0
            // returns quicksend.b_2().
            373 -> {
                while (flag != 0) {
                    if (flag == 1) return g_2()
                }
                return com.ss.android.article.ugc.quicksend.b_2()
            }
            // Group 374 has three candidates, all from quicksend.publish: c for flag 1, f for flag
            // 2 and g for flag 0. Group 377 returns e() from it for any flag.
            374 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.quicksend.publish.c()
                    if (flag == 2) return com.ss.android.article.ugc.quicksend.publish.f()
                }
                return com.ss.android.article.ugc.quicksend.publish.g()
            }
            375 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.h_2()
                }
                return com.ss.android.article.ugc.quicksend.c()
            }
            376 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.upload.ttuploader.f()
                }
                return com.ss.android.article.ugc.upload.ttuploader.e()
            }
            377 -> return com.ss.android.article.ugc.quicksend.publish.e()
            378 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.quicksend.a.e()
                }
                return com.ss.android.article.ugc.publish.c()
            }
            // Group 379 has four candidates, for flags 0 to 3: workspace.clear c on flag 1 and b
            // on flag 0, draft.b_2 on flag 2, and worksapce.b.f on flag 3. Group 0's flag 2 and
            // group 405's flag 1 also come from worksapce.b, as d and e.
            379 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.workspace.clear.c()
                    if (flag == 2) return com.ss.android.article.ugc.draft.b_2()
                    if (flag == 3) return com.ss.android.ugc.worksapce.b.f()
                }
                return com.ss.android.article.ugc.workspace.clear.b()
            }
            380 -> return com.ss.android.article.ugc.quicksend.l()
            381 -> return com.ss.android.article.ugc.upload.ttuploader.i()
            382 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.upload.ttuploader.h()
                }
                return com.ss.android.article.ugc.quicksend.b.d()
            }
            383 -> return com.ss.android.article.ugc.quicksend.f()
            384 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bd.i18n.lib.slowboat.a.a_2()
                }
                return com.ss.android.article.ugc.quicksend.k()
            }
            // Group 385 has eight entries, for flags 0 to 7, all strategy values sorted by media:
            // video at flags 0, 1 and 4, file at 2 and 5, audio at 3, and image at 6 and 7.
            385 -> {
                while (true) {
                    when (flag) {
                        0 -> return com.bd.i18n.lib.slowboat.strategy.video.buffering.a_2()
                        1 -> return com.bd.i18n.lib.slowboat.strategy.video.c()
                        2 -> return com.bd.i18n.lib.slowboat.strategy.file.a_2()
                        3 -> return com.bd.i18n.lib.slowboat.strategy.audio.a_2()
                        4 -> return com.bd.i18n.lib.slowboat.strategy.video.d()
                        5 -> return com.bd.i18n.lib.slowboat.strategy.file.b()
                        6 -> return com.bd.i18n.lib.slowboat.strategy.image.b()
                        7 -> return com.bd.i18n.lib.slowboat.strategy.image.c()
                    }
                }
            }
            386 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bd.i18n.lib.slowboat.q()
                }
                return com.bd.i18n.lib.slowboat.p()
            }
            387 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bd.i18n.lib.slowboat.a_2()
                }
                return com.bd.i18n.lib.slowboat.fast.b()
            }
            // Groups 388 and 389 come from media.crop. Group 388 uses d.a_2 on flag 1 and h on
            // flag 0; group 389 uses a_2 on flag 1 and common.a_2 on flag 0.
            388 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.media.crop.d.a_2()
                }
                return com.bytedance.i18n.media.crop.h()
            }
            389 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.media.crop.a_2()
                }
                return com.bytedance.i18n.media.crop.common.a_2()
            }
            // Groups 390 to 400 draw on one upload subpackage. The single-value groups use j, b,
            // d, g, e, h, l, c and a_2, and groups 392 and 399 fall back to f and k.
            390 -> return com.ss.android.article.ugc.upload.ttuploader.slowboat.j()
            391 -> return com.ss.android.article.ugc.upload.ttuploader.slowboat.b()
            392 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bd.i18n.lib.slowboat.f()
                }
                return com.ss.android.article.ugc.upload.ttuploader.slowboat.f()
            }
            393 -> return com.ss.android.article.ugc.upload.ttuploader.slowboat.d()
            394 -> return com.ss.android.article.ugc.upload.ttuploader.slowboat.g()
            395 -> return com.ss.android.article.ugc.upload.ttuploader.slowboat.e()
            396 -> return com.ss.android.article.ugc.upload.ttuploader.slowboat.h()
            397 -> return com.ss.android.article.ugc.upload.ttuploader.slowboat.l()
            398 -> return com.ss.android.article.ugc.upload.ttuploader.slowboat.c()
            399 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bd.i18n.lib.slowboat.a.s()
                }
                return com.ss.android.article.ugc.upload.ttuploader.slowboat.k()
            }
            400 -> return com.ss.android.article.ugc.upload.ttuploader.slowboat.a_2()
            401 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.simpleedit.service.a_2.a_3()
                }
                return com.bytedance.i18n.ugc.simple.editor.a_2()
            }
            402 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.vemaker.b.e()
                }
                return com.ss.android.article.ugc.vemaker.b.c()
            }
            403 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.c_2.a_2()
                }
                return com.ss.android.article.ugc.d_2()
            }
            404 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.ugc.worksapce.monitor.d()
                }
                return com.ss.android.ugc.workspace.impl.monitor.a_2()
            }
            // Group 405: flag 1 returns worksapce.b.e(), and flag 0 returns UgcWorkSpaceCleaner(),
            // imported from workspace.impl.clear.
            405 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.ugc.worksapce.b.e()
                }
                return UgcWorkSpaceCleaner()
            }
            406 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.ugc.worksapce.c.a.b()
                }
                return com.ss.android.ugc.workspace.impl.a.a_2()
            }
            407 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.history.e()
                }
                return com.bytedance.i18n.ugc.history.d()
            }
            // Groups 408 to 411 return fixed values. Groups 409 and 411 come from
            // business.ugc.guide, and group 410 from its scene subpackage.
            408 -> return com.bytedance.i18n.ugc.d.a_2()
            409 -> return com.bytedance.i18n.business.ugc.guide.f()
            410 -> return com.bytedance.i18n.business.ugc.guide.scene.b()
            411 -> return com.bytedance.i18n.business.ugc.guide.e()
            412 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.router.a.a_2()
                }
                return com.bytedance.i18n.ugc.router.impl.a_2()
            }
            // Groups 413 to 415 draw on challenge packages: entity.b and ugcdetail.d_2, then
            // launcher c and b, then ugcdetail.c g and f.
            413 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.ugc.challenge.entity.b()
                }
                return com.bytedance.i18n.business.ugc.challenge.ugcdetail.d_2()
            }
            414 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.ugc.challenge.ugcdetail.launcher.c()
                }
                return com.bytedance.i18n.business.ugc.challenge.ugcdetail.launcher.b()
            }
            415 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.ugc.challenge.ugcdetail.c.g()
                }
                return com.bytedance.i18n.business.ugc.challenge.ugcdetail.c.f()
            }
            416 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.draft.a_2.a_3()
                }
                return com.ss.android.article.ugc.draft.f()
            }
            417 -> return com.bytedance.i18n.ugc.feed.impl.uploadcard.b_2()
            // Groups 418 to 432 mostly sit in ugc.publish subpackages. In every group here where
            // both values come from ugc.publish, flag 1's path is one level deeper than flag 0's,
            // as in group 425 with vote.b.b.a_2() against vote.b.d(). Groups 426 and 428 take flag
            // 1 from article.ugc instead.
            418 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.publish.guide.a.c.a_2()
                }
                return com.bytedance.i18n.ugc.publish.guide.a.a_2()
            }
            419 -> return com.bytedance.i18n.ugc.publish.title.a.c()
            420 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.publish.b_2.a_2()
                }
                return com.bytedance.i18n.ugc.publish.c()
            }
            421 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.publish.background.a.c.a_2()
                }
                return com.bytedance.i18n.ugc.publish.background.a.a_2()
            }
            422 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.publish.pkpreview.b.a_2()
                }
                return com.bytedance.i18n.ugc.publish.pkpreview.d()
            }
            423 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.publish.media.viewmodel.b.a_2()
                }
                return com.bytedance.i18n.ugc.publish.media.viewmodel.c()
            }
            424 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.publish.actionbar.a.d.a_2()
                }
                return com.bytedance.i18n.ugc.publish.actionbar.a.b()
            }
            425 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.publish.vote.b.b.a_2()
                }
                return com.bytedance.i18n.ugc.publish.vote.b.d()
            }
            426 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.n.a_2()
                }
                return com.bytedance.i18n.ugc.publish.quality.a_2()
            }
            427 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.publish.permission.a.b.a_2()
                }
                return com.bytedance.i18n.ugc.publish.permission.a.c()
            }
            428 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.p.b()
                }
                return com.bytedance.i18n.ugc.publish.topic.a.a_2()
            }
            429 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.publish.title.a.b.a_2()
                }
                return com.bytedance.i18n.ugc.publish.title.a.d()
            }
            430 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.publish.music.a.b.a_2()
                }
                return com.bytedance.i18n.ugc.publish.music.a.c()
            }
            431 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.publish.topic.hashtag.f.a_2()
                }
                return com.bytedance.i18n.ugc.publish.topic.hashtag.r()
            }
            432 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.publish.container.a.b.a_2()
                }
                return com.bytedance.i18n.ugc.publish.container.a.c()
            }
            // Groups 433 to 435 all draw on liteedit and its subpackages. Group 433 ignores the
            // flag, and groups 434 and 435 have two candidates each.
            433 -> return com.bytedance.i18n.liteedit.editor.a.b()
            434 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.liteedit.vemakerlite.b.a_2()
                }
                return com.bytedance.i18n.liteedit.vemakerlite.a_2()
            }
            435 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.liteedit.a.b()
                }
                return com.bytedance.i18n.liteedit.b_2()
            }
            // Groups 436 to 438 all fall back to mediaedit.effect on flag 0, using s, o and b.
            436 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.m.a.a.g()
                }
                return com.bytedance.i18n.mediaedit.effect.s()
            }
            437 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.i.b()
                }
                return com.bytedance.i18n.mediaedit.effect.o()
            }
            438 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.mediaedit.c.b()
                }
                return com.bytedance.i18n.mediaedit.effect.b()
            }
            // Group 439 has three candidates: velite_effect.video.editor.c on flag 1,
            // velite.video.editor.d.a_2 on flag 2 and velite.video.editor.c on flag 0. Flags 1 and
            // 0 both end in c(), but in different packages.
            439 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.velite_effect.video.editor.c()
                    if (flag == 2) return com.bytedance.i18n.ugc.velite.video.editor.d.a_2()
                }
                return com.bytedance.i18n.ugc.velite.video.editor.c()
            }
            440 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.velite.image.editor.d.a_2()
                }
                return com.bytedance.i18n.ugc.velite.image.editor.c()
            }
            // Groups 442 to 445, 448, 449, 451 and 452 pair a subpackage's a_2() on flag 1 with a
            // value from the feature package itself on flag 0, as with filter.g.a_2() and
            // filter.b() in group 442. Groups 441, 446, 447 and 453 take both values from one
            // package.
            441 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.smart.o()
                }
                return com.bytedance.i18n.ugc.smart.n()
            }
            442 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.filter.g.a_2()
                }
                return com.bytedance.i18n.ugc.filter.b()
            }
            443 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.music_bar.b_2.a_2()
                }
                return com.bytedance.i18n.ugc.music_bar.e()
            }
            444 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.music_store.b.a_2()
                }
                return com.bytedance.i18n.ugc.music_store.c()
            }
            445 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.volume.b.a_2()
                }
                return com.bytedance.i18n.ugc.volume.e()
            }
            446 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.text.e()
                }
                return com.bytedance.i18n.ugc.text.d()
            }
            447 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.gesture.c()
                }
                return com.bytedance.i18n.ugc.gesture.b_2()
            }
            448 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.sticker.b.a_2()
                }
                return com.bytedance.i18n.ugc.sticker.e()
            }
            449 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.video_trim.b_2.a_2()
                }
                return com.bytedance.i18n.ugc.video_trim.e()
            }
            450 -> return com.bytedance.i18n.ugc.coverchoose.a_2()
            451 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.coverchoose.e.a_2()
                }
                return com.bytedance.i18n.ugc.coverchoose.b_2()
            }
            452 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.image_enhance.b.a_2()
                }
                return com.bytedance.i18n.ugc.image_enhance.e()
            }
            453 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.ugc.vestatestore.c()
                }
                return com.bytedance.i18n.ugc.vestatestore.b()
            }
            454 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.workspace.b.a_2()
                }
                return com.ss.android.article.ugc.workspace.a.b()
            }
            455 -> return com.ss.android.article.ugc.base.a.a_2()
            456 -> return com.bytedance.i18n.ugc.c.c()
            457 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.a.a_2.a_3()
                }
                return com.bytedance.i18n.ugc.a.a_2()
            }
            // Group 458 has three candidates: matchdetail.liveroom.c on flag 1,
            // topic.framework.b_2 on flag 2 and matchdetail.c on flag 0.
            458 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.football.matchdetail.liveroom.c()
                    if (flag == 2) return com.bytedance.i18n.business.topic.framework.b_2()
                }
                return com.ss.android.football.matchdetail.c()
            }
            // Groups 459 to 461 pair football values: setting d and c, then a.a_2 and a bridge
            // a.a_2, then popup.c and popup.manager.a_2.
            459 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.football.model.setting.d()
                }
                return com.ss.android.football.model.setting.c()
            }
            460 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.football.a.a_2()
                }
                return com.ss.android.football.lynx.bridge.a.a_2()
            }
            461 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.football.popup.c()
                }
                return com.ss.android.football.popup.manager.a_2()
            }
            // Group 462: flag 1 returns photoviewer.b.d() and flag 0 returns photoviewer.l().
            // Group 190 takes b() from photoviewer.b on its flag 1.
            462 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.photoviewer.b.d()
                }
                return com.ss.android.buzz.photoviewer.l()
            }
            // Groups 463 to 466 draw on comment packages: g_2 against settings.c_2, util d and c,
            // f_2 and e_2, then d.g against a_2.
            463 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.comment.g_2()
                }
                return com.ss.android.buzz.settings.c_2()
            }
            464 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.comment.util.d()
                }
                return com.ss.android.buzz.comment.util.c()
            }
            465 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.comment.f_2()
                }
                return com.ss.android.buzz.comment.e_2()
            }
            466 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.comment.d.g()
                }
                return com.ss.android.buzz.comment.a_2()
            }
            467 -> return com.ss.android.application.app.notify.d_2()
            // Groups 468 to 484 mostly take one value from business.f.c.a or a subpackage of it:
            // on flag 1 in groups 468 to 471, 473, 475, 479 and 482 to 484, and on flag 2 in group
            // 472.
            468 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.c.a.c()
                }
                return com.jalnelin.a_2()
            }
            469 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.c.a.v()
                }
                return com.ss.android.application.app.e.a_2()
            }
            470 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.c.a.s()
                }
                return com.jalnelin.b.b()
            }
            471 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.c.a.e.a_2()
                }
                return com.ss.android.application.app.notify.badge.a_2()
            }
            // Group 472 has three candidates: app.settings.d on flag 1, business.f.c.a.h.b on flag
            // 2, and a b.d() path on flag 0.
            472 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.settings.d()
                    if (flag == 2) return com.bytedance.i18n.business.f.c.a.h.b()
                }
                return com.jalnelin.b.d()
            }
            473 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.c.a.u()
                }
                return com.ss.android.application.app.guide.a_2()
            }
            474 -> return com.ss.android.application.app.notify.e.e()
            475 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.c.a.w()
                }
                return com.jalnelin.c.b.a_2()
            }
            // Groups 476, 478 and 488 return g(), a_2() and b() from application.app.j for any
            // flag. Group 54 also reads h() from that package, at its flag 17.
            476 -> return com.ss.android.application.app.j.g()
            477 -> return com.ss.android.application.app.settings.a_2()
            478 -> return com.ss.android.application.app.j.a_2()
            479 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.c.a.a.a_2.a_3()
                }
                return com.ss.android.application.app.r.a_2()
            }
            480 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.network.h()
                }
                return com.jalnelin.b_2()
            }
            481 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.schema.b()
                }
                return com.ss.android.application.app.schema.a_2()
            }
            482 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.c.a.a_2()
                }
                return com.jalnelin.a.a_2()
            }
            483 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.c.a.r.b()
                }
                return com.jalnelin.d.b()
            }
            484 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.f.c.a.t()
                }
                return com.ss.android.application.app.notify.event.h()
            }
            485 -> return com.ss.android.application.app.d.a_2()
            486 -> return com.ss.android.application.app.notify.handle.d()
            487 -> return com.ss.android.application.app.notify.utils.image.a_2()
            488 -> return com.ss.android.application.app.j.b()
            489 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.home.a.a_2()
                }
                return com.ss.android.buzz.ac.a_2()
            }
            490 -> return com.ss.android.buzz.home.banner.tabbanner.e()
            491 -> return com.ss.android.buzz.g.x()
            // Groups 492, 494 and 495 take their flag-1 value from business.home.a (c.f, e, d).
            // Groups 492 and 494 fall back to settings k and i.
            492 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.home.a.c.f()
                }
                return com.ss.android.buzz.settings.k()
            }
            // Groups 493 and 497 use home.category.impl: c() for any flag in group 493, and b() as
            // group 497's flag-0 value.
            493 -> return com.ss.android.buzz.home.category.impl.c()
            494 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.home.a.e()
                }
                return com.ss.android.buzz.settings.i()
            }
            495 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.home.a.d()
                }
                return com.ss.android.buzz.home.g()
            }
            496 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.ug.c.a_2()
                }
                return com.ss.android.buzz.home.banner.floatingball.f()
            }
            497 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.category.service.c()
                }
                return com.ss.android.buzz.home.category.impl.b()
            }
            498 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.ug.h.d()
                }
                return com.ss.android.buzz.home.banner.tabbanner.h()
            }
            499 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.category.service.b()
                }
                return com.ss.android.buzz.home.category.b()
            }
            500 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.home.e()
                }
                return com.ss.android.buzz.home.d_2()
            }
            501 -> return com.ss.android.buzz.ug.homebanner.g()
            502 -> return com.ss.android.buzz.home.b_2()
            503 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.home.r()
                }
                return com.ss.android.buzz.home.q()
            }
            // Group 504: both candidates come from fragment, f() for flag 1 and e() for flag 0.
            // Groups 104 and 108 read d(), c() and a_2() from the same package.
            504 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.fragment.f()
                }
                return com.ss.android.buzz.fragment.e()
            }
            505 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.home.a.b.a_2()
                }
                return com.bytedance.i18n.business.home.impl.b()
            }
            506 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.h.a.e()
                }
                return com.bytedance.i18n.business.h.a_2()
            }
            507 -> return com.ss.android.application.app.nativeprofile.manager.b()
            // Groups 508 to 510 take their flag-1 value from feedback.noop (b, c, a_2), and their
            // flag-0 value from other feedback packages.
            508 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.feedback.noop.b()
                }
                return com.ss.android.application.app.feedback.g()
            }
            509 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.feedback.noop.c()
                }
                return com.ss.android.application.app.feedback.utils.c()
            }
            510 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.feedback.noop.a_2()
                }
                return com.ss.android.application.app.feedback.b.a_2()
            }
            511 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.feedback.m()
                }
                return com.ss.android.buzz.feedback.g()
            }
            512 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.feedback.d_2()
                }
                return com.ss.android.application.app.feedback.c_2()
            }
            // Groups 513 and 514 call the settings imports ao() and an() on flag 1, and fall back
            // to topic.general.impl.model.settings g and f.
            513 -> {
                while (flag != 0) {
                    if (flag == 1) return ao()
                }
                return com.bytedance.i18n.business.topic.general.impl.model.settings.g()
            }
            514 -> {
                while (flag != 0) {
                    if (flag == 1) return an()
                }
                return com.bytedance.i18n.business.topic.general.impl.model.settings.f()
            }
            515 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.topic.framework.config.g()
                }
                return com.bytedance.i18n.business.topic.general.impl.a.c()
            }
            516 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.topic.general.service.g()
                }
                return com.bytedance.i18n.business.topic.general.impl.c()
            }
            517 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.common.secopen.service.e.b()
                }
                return com.bytedance.i18n.business.topic.general.impl.b.f()
            }
            // Group 518 has four candidates: general.impl.a.a_2 on flag 1, topicdetail.a.a_2 on
            // flag 2, framework.config.h on flag 3 and general.impl.a.b on flag 0. Group 515 uses
            // c() from general.impl.a as its fallback.
            518 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.topic.general.impl.a.a_2()
                    if (flag == 2) return com.ss.android.dynamic.supertopic.topicdetail.a.a_2()
                    if (flag == 3) return com.bytedance.i18n.business.topic.framework.config.h()
                }
                return com.bytedance.i18n.business.topic.general.impl.a.b()
            }
            // Groups 519, 523 and 524 return fixed values from topic.framework and its repository
            // subpackage. Groups 520 to 522 each pair two values from the same framework.
            519 -> return com.bytedance.i18n.business.topic.framework.repository.c()
            520 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.topic.framework.b.p()
                }
                return com.bytedance.i18n.business.topic.framework.b.o()
            }
            521 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.topic.framework.j()
                }
                return com.bytedance.i18n.business.topic.framework.service.a_2()
            }
            522 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.topic.framework.view.c.b()
                }
                return com.bytedance.i18n.business.topic.framework.view.b.a_2()
            }
            523 -> return com.bytedance.i18n.business.topic.framework.repository.a_2()
            524 -> return com.bytedance.i18n.business.topic.framework.c_2()
            525 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.service.topic.f()
                }
                return com.ss.android.buzz.topicdetail.a_2()
            }
            526 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.service.topic.a_2()
                }
                return com.ss.android.buzz.topic.a.b()
            }
            // Groups 527, 529, 530, 531, 535 and 538 take their flag-1 value from the short
            // application.c path, using e, c, w, r, k and b. Groups 722 and 739 use v and l from
            // it.
            527 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.c.e()
                }
                return com.ss.android.application.article.dislike.a.f()
            }
            528 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.app.b.e.a_2()
                }
                return com.ss.android.application.app.b.i()
            }
            529 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.c.c()
                }
                return com.ss.android.application.article.b.a_2()
            }
            530 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.c.w()
                }
                return com.ss.android.application.settings.g()
            }
            531 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.c.r()
                }
                return com.ss.android.application.app.batchaction.d()
            }
            532 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.a.a.a_2()
                }
                return com.ss.android.application.article.utils.a_2()
            }
            533 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.o.b.a.a_2()
                }
                return com.bytedance.i18n.business.o.a.a.a_2()
            }
            534 -> return com.ss.android.application.article.dislike.ViewHolder.b()
            535 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.c.k()
                }
                return com.ss.android.application.article.dislike.a_2()
            }
            536 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.foundation.h.a_2()
                    if (flag == 2) return com.bytedance.i18n.foundation.h.c()
                }
                return com.ss.android.application.article.report.d()
            }
            537 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.a.c()
                }
                return com.ss.android.application.article.utils.f()
            }
            538 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.c.b()
                }
                return com.ss.android.application.article.report.a_2()
            }
            539 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.b.p()
                }
                return com.ss.android.application.b.o()
            }
            // Groups 540 to 543, 545 and 546 take their flag-1 value from a video.facade
            // subpackage. Each of these is an a_2() call, except the b() in group 540.
            540 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.video.facade.a.a.b()
                }
                return com.bytedance.i18n.business.video.facade.a.a.a_2()
            }
            541 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.video.facade.service.a.a.a_2()
                }
                return com.bytedance.i18n.business.video.facade.service.a.b()
            }
            542 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.video.facade.service.quality.a.a_2()
                }
                return com.bytedance.i18n.business.video.facade.service.quality.b()
            }
            543 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.video.facade.service.b.a.a_2()
                }
                return com.bytedance.i18n.business.video.facade.service.b.i()
            }
            544 -> return com.ss.android.buzz.videopreview.a_2()
            545 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.video.facade.service.e.a.a_2()
                }
                return com.ss.android.buzz.mediadownloader.b()
            }
            546 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.video.facade.service.d.a.a_2()
                }
                return com.bytedance.i18n.business.video.facade.service.d.b()
            }
            // Groups 547, 548, 549 and 552 take their flag-1 value from business.guide.service:
            // b.a_2, g.a_2, a_2 and h.
            547 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.guide.service.b.a_2()
                }
                return com.ss.android.application.app.b.b.c()
            }
            548 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.guide.service.g.a_2()
                }
                return com.ss.android.application.ugc.guide.d()
            }
            549 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.guide.service.a_2()
                }
                return com.ss.android.application.app.b.a.a_2()
            }
            550 -> return com.ss.android.buzz.audiocomment.b()
            551 -> return com.ss.android.buzz.profile.n()
            552 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.guide.service.h()
                }
                return com.ss.android.buzz.immersive.m()
            }
            553 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.switchaccount.a.a_2()
                }
                return com.ss.android.buzz.switchaccount.a_2()
            }
            554 -> return com.ss.android.buzz.switchaccount.o()
            // Group 555 returns MusicPlayerManager() for any flag. Groups 556 to 560 draw on the
            // same music package, with two or three candidates each.
            555 -> return MusicPlayerManager()
            556 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.music.a.a.a_2()
                }
                return com.ss.android.application.article.music.b.b()
            }
            557 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.music.a.d()
                }
                return com.ss.android.application.article.music.l()
            }
            // Group 558 has three candidates from music.b: a_2 for flag 1, d for flag 2 and e for
            // flag 0. Group 556 falls back to b() from that same package.
            558 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.music.b.a_2()
                    if (flag == 2) return com.ss.android.application.article.music.b.d()
                }
                return com.ss.android.application.article.music.b.e()
            }
            559 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.article.music.a.e()
                }
                return com.ss.android.application.article.music.m()
            }
            560 -> return com.ss.android.application.article.music.b_2()
            561 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.article.ugc.music.d()
                }
                return com.ss.android.application.article.music.c.c()
            }
            562 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.ug.diwali.j()
                }
                return com.ss.android.buzz.ug.f.a.a_2()
            }
            563 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.x.a.b()
                }
                return com.ss.android.buzz.ug.g.a_2()
            }
            564 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.ug.e.b()
                }
                return com.ss.android.buzz.ug.e.a_2()
            }
            565 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.uggather.c.c()
                }
                return com.ss.android.buzz.uggather.c.a_2()
            }
            566 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.ug.settings.c()
                }
                return com.ss.android.buzz.ug.settings.a_2()
            }
            567 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.ug.diwali.f()
                }
                return com.ss.android.buzz.ug.diwali.e()
            }
            568 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.ug.diwali.c()
                }
                return com.ss.android.buzz.ug.diwali.b()
            }
            569 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.ug.a_2.c()
                }
                return com.ss.android.buzz.ug.inappupdate.a.b()
            }
            570 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.ug.c_2.a_2()
                }
                return com.ss.android.buzz.uggather.model.e()
            }
            571 -> return com.ss.android.buzz.ug.updatelanding.a_2()
            572 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.ug.b_2.b()
                }
                return com.ss.android.buzz.ug.inappupdate.b_2()
            }
            573 -> return com.bytedance.i18n.router.a.b()
            574 -> return com.bytedance.i18n.router.b.f()
            575 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.foundation.init_gecko.setting.a.a_2()
                }
                return com.ss.android.buzz.gecko.e()
            }
            // Groups 576 to 579 call short names on the top package: ai and af written in full,
            // the import ag, al, ak and ah. The full-path af here is not the util import af() of
            // group 171.
            576 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.ai()
                }
                return com.ss.android.buzz.af()
            }
            577 -> return ag()
            578 -> return com.ss.android.buzz.al()
            579 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.ak()
                }
                return com.ss.android.buzz.ah()
            }
            580 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.resourcePreload.a_2.b()
                }
                return com.ss.android.buzz.resourcepreloader.c.a_2()
            }
            581 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.service.i()
                }
                return com.ss.android.buzz.video.settings.a_2()
            }
            582 -> return com.ss.android.buzz.video.runningGod.b()
            583 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.service.g()
                }
                return com.ss.android.buzz.video.utils.b()
            }
            584 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.ttvideoframework.e.b()
                }
                return com.ss.android.buzz.video.e()
            }
            585 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.standard.video.b.b()
                }
                return com.ss.android.buzz.video.a.a_2()
            }
            586 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.service.a_2()
                }
                return com.ss.android.buzz.video.d()
            }
            587 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.android.common.video.bitrate.a_2()
                }
                return com.ss.android.buzz.video.c()
            }
            588 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.bridge.a.b.a.j.b()
                }
                return com.bytedance.i18n.business.bridge.impl.module.common.f.a_2()
            }
            589 -> return com.bytedance.i18n.business.bridge.impl.module.common.network.a_2()
            590 -> return com.bytedance.i18n.business.bridge.impl.module.common.b.a_2()
            591 -> return com.bytedance.i18n.business.bridge.impl.module.common.navigate.a_2()
            592 -> return com.bytedance.i18n.business.bridge.impl.module.common.h.a_2()
            593 -> return com.bytedance.i18n.business.bridge.impl.module.common.navigate.b()
            594 -> return OpenGalleryBridgeModuleImpl()
            595 -> return com.bytedance.i18n.business.bridge.impl.module.common.e.a_2()
            596 -> return com.bytedance.i18n.business.bridge.impl.module.common.i.a_2()
            597 -> return com.bytedance.i18n.business.bridge.impl.module.common.post.a_2()
            598 -> return com.bytedance.i18n.business.bridge.impl.module.common.i.d()
            599 -> return com.bytedance.i18n.business.bridge.impl.a_2()
            600 -> return com.bytedance.i18n.business.bridge.impl.module.common.a.a_2()
            601 -> return com.bytedance.i18n.business.bridge.impl.module.common.c.b()
            602 -> return com.bytedance.i18n.business.bridge.impl.module.common.a.b()
            603 -> return com.bytedance.i18n.business.bridge.impl.module.common.d.b()
            604 -> return com.bytedance.i18n.business.bridge.impl.module.common.g.a_2()
            605 -> return com.bytedance.i18n.business.bridge.impl.module.common.media.c()
            606 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.discover.a.a_2()
                }
                return com.bytedance.i18n.discover.impl.b()
            }
            607 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.discover.a.b()
                }
                return com.bytedance.i18n.discover.impl.f()
            }
            608 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.lynx.g.b()
                }
                return com.bytedance.i18n.discover.impl.a.b()
            }
            609 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.discover.a.c()
                }
                return com.bytedance.i18n.discover.impl.a.a_2()
            }
            610 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.contact.a.a_2()
                }
                return com.bytedance.i18n.business.contact.impl.c.a_2()
            }
            611 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.im.d.d()
                }
                return com.bytedance.i18n.im.framework.c()
            }
            612 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.im.bridge.b()
                }
                return com.bytedance.i18n.im.bridge.a_2()
            }
            613 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.im.d.c()
                }
                return com.bytedance.i18n.im.framework.a.a_2()
            }
            614 -> return com.bytedance.i18n.im.userinfo.j()
            615 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.im.bridge.d()
                }
                return com.bytedance.i18n.im.bridge.c()
            }
            616 -> return com.bytedance.i18n.im.db.a_2()
            617 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.uilib.avatar.b()
                }
                return com.ss.android.buzz.uggather.pendant.c()
            }
            618 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.uggather.home.update.h()
                }
                return com.ss.android.buzz.uggather.home.update.a_2()
            }
            619 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.uggather.b.d()
                }
                return com.ss.android.buzz.uggather.pendant.data.b()
            }
            620 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.uggather.ug.actionentrancedialog.d()
                }
                return com.ss.android.buzz.uggather.ug.actionentrancedialog.c()
            }
            621 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.uggather.ug.b.e()
                }
                return com.ss.android.buzz.uggather.ug.b.d()
            }
            622 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.uggather.ug.actionentrancedialog.i()
                }
                return com.ss.android.buzz.uggather.ug.actionentrancedialog.b()
            }
            623 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.uggather.ug.downloadvideodialog.b()
                }
                return com.ss.android.buzz.uggather.ug.downloadvideodialog.c()
            }
            624 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.uggather.home.update.d()
                }
                return com.ss.android.buzz.uggather.home.update.b()
            }
            625 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.uggather.settings.c()
                }
                return com.ss.android.buzz.uggather.settings.f()
            }
            626 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.uggather.b.c()
                }
                return com.ss.android.buzz.uggather.pendant.a_2()
            }
            627 -> return com.ss.android.buzz.uggather.home.update.i()
            628 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.uggather.ug.ratealert.d()
                }
                return com.ss.android.buzz.uggather.ug.ratealert.a_2()
            }
            629 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.uggather.ug.heloamplifydialog.c()
                }
                return com.ss.android.buzz.uggather.ug.heloamplifydialog.b()
            }
            630 -> return com.bytedance.i18n.foundation.h.a.a_2()
            631 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.g.a_2()
                }
                return com.bytedance.i18n.foundation.h.b()
            }
            632 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.applist.d()
                }
                return com.ss.android.buzz.applist.c()
            }
            633 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.topic.supertopic.d.a.b()
                }
                return com.bytedance.i18n.business.topic.supertopic.b.a_2()
            }
            634 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.e.d()
                }
                return com.ss.android.dynamic.publisher.settings.b()
            }
            635 -> return com.ss.android.dynamic.publisher.a_2()
            636 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.android.a.a.a.a_2()
                }
                return com.bytedance.article.common.impression.f()
            }
            637 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.location.a.d()
                }
                return com.bytedance.i18n.location.impl.dialog.d()
            }
            638 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.location.a.c()
                }
                return com.bytedance.i18n.location.impl.b()
            }
            639 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.location.a.a.b()
                }
                return com.bytedance.i18n.location.impl.event.a_2()
            }
            640 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.lynx.f.b()
                }
                return com.bytedance.i18n.lynx.impl.module.a_2()
            }
            641 -> return com.bytedance.i18n.lynx.impl.card.cache.a_2()
            642 -> return com.bytedance.i18n.lynx.impl.page.e()
            643 -> return com.bytedance.i18n.lynx.impl.a_2()
            644 -> return com.bytedance.i18n.lynx.impl.a.a.c()
            645 -> return com.bytedance.i18n.lynx.impl.page.f()
            646 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.lynx.c.d()
                }
                return com.bytedance.i18n.lynx.impl.a.a.d()
            }
            647 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.lynx.framework.c()
                }
                return com.bytedance.i18n.lynx.impl.d()
            }
            648 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.lynx.service.c.d()
                }
                return com.bytedance.i18n.lynx.impl.module.c()
            }
            649 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.lynx.c.a_2()
                }
                return com.bytedance.i18n.lynx.impl.a.a.a_2()
            }
            650 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.lynx.service.b.a_2()
                }
                return com.bytedance.i18n.lynx.impl.a.a.b()
            }
            651 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.lynx.service.e.c()
                }
                return com.bytedance.i18n.lynx.impl.c()
            }
            652 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.mediaconfig.b.a_2()
                }
                return com.ss.android.buzz.mediaconfig.impl.a_2()
            }
            653 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.buzz.mediaconfig.b.d()
                }
                return com.ss.android.buzz.mediaconfig.impl.settings.a_2()
            }
            654 -> return com.bytedance.ttnet_wrapper.apiclient.d()
            655 -> return com.bytedance.ttnet_wrapper.apiclient.a.a_2()
            656 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.a.a_2()
                }
                return com.bytedance.i18n.foundation.init_antisec.b()
            }
            657 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.authplatform.a.c()
                }
                return com.bytedance.i18n.business.authplatform.impl.c()
            }
            658 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.helolayer.service.a_2()
                }
                return com.bytedance.i18n.business.helolayer.impl.e()
            }
            659 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.helolayer.service.b.b()
                }
                return com.bytedance.i18n.business.helolayer.impl.j()
            }
            660 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.core.a.e.c()
                }
                return com.bytedance.i18n.foundation.init.d()
            }
            661 -> return com.bytedance.i18n.foundation.init.a.a_2()
            662 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.fresco.c.a_2()
                }
                return com.bytedance.i18n.foundation.init_fresco.init.a_2()
            }
            663 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.foundation.e_2()
                }
                return com.bytedance.i18n.foundation.d_2()
            }
            664 -> return com.bytedance.i18n.foundation.c_2()
            665 -> return com.bytedance.i18n.foundation.a_2()
            666 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.foundation.a.d()
                }
                return com.bytedance.i18n.foundation.a.e()
            }
            667 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.domain.settings.b()
                }
                return com.ss.android.domain.settings.a_2()
            }
            668 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.foundation.app.b.a_2()
                }
                return com.bytedance.i18n.foundation.init.godzilla.b()
            }
            669 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.foundation.d.c.a_2()
                }
                return com.bytedance.i18n.foundation.init_gecko.a.a_2()
            }
            670 -> return com.bytedance.i18n.foundation.init_gecko.a.b()
            671 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.foundation.d.c.b()
                }
                return com.bytedance.i18n.foundation.init_gecko.a.c()
            }
            672 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.a.a.b()
                }
                return com.bytedance.i18n.foundation.init.a_2()
            }
            673 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.n.a.b()
                }
                return com.bytedance.i18n.j.a_2()
            }
            674 -> return com.bytedance.i18n.i.a_2()
            675 -> return com.bytedance.i18n.foundation.g.a.a_2()
            676 -> return com.bytedance.i18n.init_applog.a.a_2()
            677 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.applog.device.f()
                }
                return com.bytedance.i18n.foundation.g.b.e()
            }
            678 -> return com.bytedance.i18n.foundation.g.b.a_2()
            679 -> return com.bytedance.i18n.init_applog.a.b()
            680 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.applog.b.b()
                }
                return com.bytedance.i18n.init_applog.a.c()
            }
            681 -> return com.bytedance.i18n.foundation.i.a.a_2()
            682 -> return com.ss.android.application.social.account.l()
            683 -> return com.bytedance.i18n.network.a.e()
            684 -> return com.bytedance.i18n.network.a.d()
            685 -> return com.bytedance.i18n.network.b()
            686 -> return com.bytedance.i18n.foundation.init.view_preloader.f()
            687 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.animation.afterpost.e()
                }
                return com.bytedance.i18n.business.animation.afterpost.d()
            }
            688 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.business.j.a.b()
                }
                return com.bytedance.i18n.business.animation.page.e()
            }
            689 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.b.b.d()
                }
                return com.bytedance.i18n.h.d.a_2()
            }
            690 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.g.c()
                }
                return com.bytedance.i18n.h.e.a_2()
            }
            691 -> return com.bytedance.i18n.h.a.a_2()
            692 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.b.b.a_2()
                }
                return com.bytedance.i18n.h.b.a_2()
            }
            693 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.uilib.base.page.b.b()
                }
                return com.bytedance.i18n.h.c.b()
            }
            694 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.f.a.b()
                }
                return com.bytedance.i18n.init_share.transformer.a_2()
            }
            695 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.d.a.r()
                }
                return com.ss.android.application.article.share.refactor.strategy.ack.f()
            }
            696 -> return com.ss.android.application.social.fetcher.e()
            697 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.d.a.s()
                }
                return com.ss.android.buzz.social.watermark.a_2()
            }
            698 -> return com.ss.android.buzz.highlight.b()
            699 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.location.f()
                }
                return com.bytedance.i18n.foundation.init.g()
            }
            700 -> return com.bytedance.i18n.foundation.init.f()
            701 -> return com.bytedance.i18n.sdk.h.b.a_2()
            702 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.i18n.android.facebook.share.d()
                    if (flag == 2) return com.ss.i18n.android.email.b.a_2()
                    if (flag == 3) return com.ss.i18n.android.share.system.service.a_2()
                }
                return com.ss.i18n.android.facebook.share.a_2()
            }
            703 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.standard.video.d.b()
                }
                return com.bytedance.i18n.foundation.init_video.settings.b.a_2()
            }
            704 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.h.c()
                }
                return com.ss.android.buzz.settings.b.b()
            }
            705 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.storage.interfaces.a_2()
                }
                return com.ss.android.buzz.settings.b.a_2()
            }
            706 -> return com.android.ss.luban.h()
            707 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.region.g()
                }
                return com.bytedance.i18n.foundation.init.region.b()
            }
            708 -> return LynxThemeResourceProvider()
            709 -> return com.bytedance.i18n.sdk.lynx.framework.b()
            710 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.g.c()
                }
                return com.bytedance.i18n.foundation.j.a_2()
            }
            711 -> return com.bytedance.i18n.foundation.init.b.c()
            712 -> {
                while (flag != 0) {
                    if (flag == 1) return com.bytedance.i18n.sdk.core.thread.a.d()
                }
                return com.bytedance.i18n.foundation.init.b.a_2()
            }
            713 -> return com.bytedance.i18n.foundation.init.networkutil.a_2()
            714 -> return com.bytedance.i18n.foundation.init.view_preloader.b()
            715 -> return com.bytedance.i18n.foundation.init.view_preloader.d()
            716 -> return com.bytedance.i18n.foundation.f.a_2()
            717 -> return com.bytedance.i18n.sdk.core.view_preloader.b.f()
            718 -> return com.bytedance.i18n.foundation.e.a_2()
            719 -> return com.bytedance.i18n.region.f()
            720 -> return com.ss.android.buzz.section.other.j()
            721 -> return com.bytedance.i18n.business.ugc.a.a_2()
            722 -> {
                while (flag != 0) {
                    if (flag == 1) return com.ss.android.application.c.v()
                }
                return com.ss.android.application.app.o.a.a_2()
            }
            723 -> return com.ss.android.application.article.video.d.a_2()
            724 -> return com.bytedance.i18n.business.f.b.a.j.a_2()
            725 -> return com.bytedance.i18n.business.home.a.b_2()
            726 -> return com.ss.android.buzz.section.interactionbar.j()
            727 -> return com.ss.android.buzz.util.y()
            728 -> return com.bytedance.i18n.business.trends.settings.b()
            729 -> return com.ss.android.buzz.profile.h_2()
            730 -> return com.bytedance.i18n.e.a.c()
            731 -> return com.bytedance.i18n.e.a.k()
            732 -> return com.bytedance.i18n.e.a.b()
            733 -> return com.bytedance.i18n.e.a.l()
            734 -> return com.bytedance.i18n.e.a.h.a_2()
            735 -> return com.ss.android.application.app.f.c.a_2()
            736 -> return com.bytedance.i18n.e.a.f.a_2()
            737 -> return com.ss.android.application.app.f.a_2()
            738 -> return com.bytedance.i18n.foundation.init_bridge.d()
            739 -> return com.ss.android.application.c.l()
            740 -> return com.bytedance.i18n.business.topic.general.service.e()
            741 -> return com.ss.android.application.article.share.refactor.strategy.k()
            742 -> return com.ss.android.application.social.g()
            743 -> return com.ss.android.application.social.h()
            744 -> return com.ss.android.application.social.f_2()
            745 -> return com.bytedance.i18n.business.g.d()
            746 -> return com.ss.android.application.social.account.j()
            747 -> return com.bytedance.i18n.business.e.a.c_2()
            748 -> return com.ss.android.buzz.feed.framework.s()
            749 -> return com.bytedance.i18n.b.a.a.a.a_2()
            750 -> return com.bytedance.i18n.b.a.a.a.b()
            751 -> return com.bytedance.i18n.business.ugc.challenge.ugcdetail.b_2()
            752 -> return com.bytedance.i18n.f_2.b()
            753 -> return com.bytedance.i18n.ugc.veedit.service.b.a_2()
            754 -> return com.ss.android.article.ugc.upload.a.g()
            755 -> return com.bytedance.i18n.sdk.i.a_2()
            756 -> return com.bytedance.i18n.mediaedit.editor.k()
            757 -> return com.ss.android.buzz.service.topic.d()
            758 -> return com.bytedance.i18n.sdk.standard.video.c.b()
            759 -> return cf()
            760 -> return com.bytedance.i18n.c.a.a_2()
            761 -> return com.ss.android.application.app.f.b.a_2()
            762 -> return com.ss.android.buzz.service.b()
            763 -> return com.bytedance.i18n.business.c.a.a_2()
            764 -> return com.bytedance.i18n.business.l.b()
            765 -> return com.ss.android.uilib.e.a_2()
            766 -> return com.ss.android.application.article.article.d()
            767 -> return com.bytedance.i18n.sdk.lynx.b.b()
            768 -> return com.bytedance.ttnet_wrapper.a_2()
            769 -> return com.bytedance.i18n.sdk.fresco.setting.a_2()
            770 -> return com.ss.android.widget.a.d()
            771 -> return com.bytedance.i18n.applog.a.a_2()
            772 -> return com.bytedance.i18n.sdk.e.b()
            else -> return null
        }
    }

    private fun fillIndexMap(map: HashMap<String, Int>) {}

    @JvmStatic
    fun resolveIndex(clazz: Class<*>, index: Int, implClass: String): Int {
        return index
    }

    /** Provider compared and hashed by its [key]. */
    abstract class KeyedProvider<T> {
        override fun hashCode(): Int {
            return key().hashCode()
        }

        override fun equals(other: Any?): Boolean {
            val provider = other as? KeyedProvider<*>
            return key() == provider?.key()
        }

        abstract fun provide(): T

        abstract fun key(): Any
    }

    interface LoadListener {
        fun onCreateStart(serviceClass: Class<*>, implClass: Class<*>, index: Int, time: Long)

        fun onCreateEnd(serviceClass: Class<*>, implClass: Class<*>, index: Int, time: Long)
    }
}
