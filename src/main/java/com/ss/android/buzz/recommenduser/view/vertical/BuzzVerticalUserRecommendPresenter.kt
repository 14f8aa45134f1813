/*
 * Drives a vertically laid out user-recommendation card. Construction hands the presenter to the
 * card view. bindUserModel then filters the users, possibly adding contact-auth or fb-auth
 * placeholder cards, binds the result and posts a show event with per-kind counts. Later view
 * callbacks return here to close a user, open a profile, fetch one similar user through the
 * recommend layout service, or route to the explore center. bindUserModel sets recommendTitle and
 * isFollowed, which openExploreCenter reads, so binding should come first. Which auth card to show
 * is kept across cards in IFollowLocalSettings.
 */
package com.ss.android.buzz.recommenduser.view.vertical

import android.content.Context
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.contact.service.ContactService as ContactPermissionService
import com.bytedance.i18n.business.follow.callback.DeleteCallback
import com.bytedance.i18n.business.follow.api.RecommendLayoutProvider
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.comment_component.temp_setting.ITempSetting
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.TimeUtils
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.router.SmartRouter
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.buzz.event.RecommendCardEvents
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendCallback
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendResult
import com.ss.android.buzz.home.category.follow.relationship.FbRelationManager
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.recommenduser.BuzzRecommendUserCardModel
import com.ss.android.buzz.recommenduser.RecommendContract
import com.ss.android.buzz.recommenduser.SimilarUserHandler
import com.ss.android.buzz.settings.IFollowLocalSettings
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.RouteParamUtils
import java.io.Serializable
import java.util.LinkedList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 垂直展示的presenter
 * */
class BuzzVerticalUserRecommendPresenter constructor(
    val cardView: BuzzVerticalUserRecommendCardView,
    val eventParamHelper: EventParamHelper,
    private val sourceType: Int = -1,
    private val callBack: DeleteCallback
) : RecommendContract.CardPresenter {
    /**
     * Taken from the bound model and sent as recmd_title; it stays empty until bindUserModel runs.
     */
    private var recommendTitle = ""
    /**
     * Set from the bound model, with null read as false; it helps choose the scene id in
     * openExploreCenter.
     */
    private var isFollowed = false
    /**
     * Looked up once when the presenter is built and reused for every similar-user request.
     */
    private val kolRecommendData = ServiceManager.getService(RecommendLayoutProvider::class.java, 240, 2).kolRecommendData
    init {
        // isKolRecommend is true only when sourceType is 1, so the default of -1 gives false.
        cardView.initialize(
            presenter = this,
            mParams = eventParamHelper,
            isKolRecommend = sourceType == 1,
            callBack = callBack
        )
    }

    override fun bindUserModel(userModel: BuzzRecommendUserCardModel) {
        recommendTitle = userModel.title
        isFollowed = userModel.isFollowed ?: false
        // 权限过滤
        val permission = ServiceManager.getService(ContactPermissionService::class.java, 610, 2).hasContactPermission(cardView.context)
        // True when the fb relation config is disabled or FbRelationManager already reports
        // authorization; it is passed to filterAuthCards as fbRelationAllowed.
        val fbAuthFilter = !SettingsManager.getSettings(ITempSetting::class).fbRelationConfig.isEnabled() ||
                FbRelationManager.isAuthorized()
        // A null user list is treated as empty, so the filter and stats still run.
        val originList = userModel.users ?: mutableListOf()
        val filterAuthList =
            filterAuthCards(permission, fbAuthFilter, userModel.isFollowed ?: false, originList)
        // The model is changed before binding so the view gets the filtered list with any
        // placeholder cards.
        userModel.users = filterAuthList
        cardView.bindCardModel(userModel)
        // Counts come from the filtered list, so inserted placeholder cards are included in the
        // totals.
        reportRecommendStats(filterAuthList)
    }

    /**  拉取结果上报 */
    private fun reportRecommendStats(list: List<ProfileInfoModel>) {
        val fbAmount = list.count { it.isFb }
        val contactAmount = list.count { it.isContact }
        val contactAuthAmount = list.count { it.isContactAuth() }
        val fbAuthAmount = list.count { it.isFbAuth() }
        // The remainder after removing flagged users, floored at 0 because one user can carry
        // several flags and be subtracted more than once. Example: 5 users with one isFb, one
        // isContact and one contact-auth placeholder give 2.
        val serverRecommendAmount = (list.size - fbAmount - contactAmount - fbAuthAmount - contactAuthAmount).coerceAtLeast(0)
        eventParamHelper.put("server_recommend_friends", serverRecommendAmount)
        eventParamHelper.put("server_fb_friends", fbAmount)
        eventParamHelper.put("server_contacts_friends", contactAmount)
        eventParamHelper.put("server_impr_person_amount", list.size)
        AsyncEventDispatcher.post(
            RecommendCardEvents.RecommendCardPageShowEvent(eventParamHelper)
                .apply {
                    setPosition("feed_card")
                    setCardType("user")
                    setServerPersonAmount(list.size)
                    setServerFbFriends(fbAmount)
                    setServerContactsFriends(contactAmount)
                    setServerRecommendFriends(serverRecommendAmount)
                }
        )
    }

    /**
     * Posts a close event through the application context, then removes the user from the card
     * view.
     */
    override fun onUserShown(user: ProfileInfoModel, helper: EventParamHelper) {
        AppContextHolder.getInstance().getContext().apply {
            AsyncEventDispatcher.postWithContext(this, RecommendCardEvents.RecommendCardCloseEvent(helper).apply {
                setCardType("user")
            })
        }
        cardView.removeUser(user)
    }

    override fun followUser(user: ProfileInfoModel, helper: EventParamHelper) {
        // Only opens the user's profile with the given params; no follow request is made here.
        ServiceManager.getService(ProfileService::class.java, 234, 2).openProfile(user.getMediaId(), user.getAvatarUrl(), helper)
    }

    override fun requestSimilarUser(infoModel: ProfileInfoModel, handler: SimilarUserHandler) {
        // Request type is 2 for an fb-auth card, 3 for a contact-auth card and 0 otherwise;
        // fb-auth is checked first.
        val type = when {
            infoModel.isFbAuth() -> 2
            infoModel.isContactAuth() -> 3
            else -> 0
        }
        // source_type and source_chnid fall back to 0 when absent; the result arrives on
        // UserRecommendDataCallback.
        kolRecommendData.requestSimilarUsers(
            type,
            eventParamHelper.getInt("source_type", 0),
            infoModel.getMediaId(),
            eventParamHelper.getInt("source_chnid", 0),
            UserRecommendDataCallback(
                handler = handler,
                infoModel = infoModel
            )
        )
    }

    override fun openExploreCenter(context: Context, showStage: String?) {
        // Missing params fall back to the constructor sourceType, or to "0" for the ids.
        val source_type = eventParamHelper.getString("source_type") ?: sourceType.toString()
        val media_id = eventParamHelper.getString("media_id") ?: "0"
        val group_id = eventParamHelper.getString("group_id") ?: "0"
        val to_user_id = eventParamHelper.getString("to_user_id") ?: "0"
        // Collects the media id of every entry now in the view's dataSource, placeholders
        // included, and sends it as rec_user_ids.
        val reportIdList = arrayListOf<Long>().apply {
            cardView.dataSource.forEach { add(it.getMediaId()) }
        }
        val event = RouteParamUtils.addEventParams(SmartRouter.buildRoute(context, "//buzz/kol_explore_center_v3"), eventParamHelper)
        // Scene id is RECOMMEND_CARD_VERTICAL when category_name is not 391, 3921 or 652 and the
        // card is followed or the category is 72. Otherwise it is RECOMMEND_CARD_MORE. This is the
        // same test filterAuthCards uses, minus the login check.
        event.a("arouter_extra_bundle_9527", EventParamHelper(eventParamHelper, BuzzVerticalUserRecommendPresenter::class.java.name).toBundle(null))
            .a("source_chnid", eventParamHelper.getString("source_chnid"))
            .a("source_type", source_type)
            .a("action", 1)
            .a("media_id", media_id)
            .a("group_id", group_id)
            .a("to_user_id", to_user_id)
            .a("show_stage", showStage)
            .a("recmd_title", recommendTitle)
            .a(
                "scene_id",
                (if (!eventParamHelper.getString("category_name").equals("391") &&
                    !eventParamHelper.getString("category_name").equals("3921") &&
                    !eventParamHelper.getString("category_name").equals("652") &&
                    (isFollowed || eventParamHelper.getString("category_name").equals("72"))
                ) KOLScene.RECOMMEND_CARD_VERTICAL else KOLScene.RECOMMEND_CARD_MORE).sceneId
            )
            .a("rec_user_ids", CollectionUtils.toArrayList(reportIdList) as Serializable)
            .a()
    }
    /**
     * Returns the list to show, which may hold a placeholder that asks for contact or fb
     * authorization. A model with contactAuth set is a contact card, and one with fbAuth set is an
     * fb card.
     */
    private fun filterAuthCards(hasContactPermission: Boolean, fbRelationAllowed: Boolean, followed: Boolean, list: List<ProfileInfoModel>): List<ProfileInfoModel> {
        // Placeholders are considered only for a logged-in user, outside categories 391, 3921 and
        // 652, and only when the card is followed or the category is 72.
        val userExclude = ServiceManager.getService(AccountService::class.java, 299, 1).isLogin() &&
                !eventParamHelper.getString("category_name").equals("391") &&
                !eventParamHelper.getString("category_name").equals("3921") &&
                !eventParamHelper.getString("category_name").equals("652") &&
                (followed || eventParamHelper.getString("category_name").equals("72"))
        // Returns a copy, so later changes do not reach the caller's list.
        if (!userExclude) {
            return list.toMutableList()
        }
        val list1 = LinkedList<ProfileInfoModel>().apply {
            list.forEach {
                addLast(it)
            }
        }
        val first = ProfileInfoModel()
        // If exactly one permission is missing, its card is used. If both are granted, the list
        // comes back unchanged. If both are missing, the type alternates over time.
        if (fbRelationAllowed || hasContactPermission) {
            if (!hasContactPermission) {
                first.setContactAuth(true)
                first.setFbAuth(false)
            } else if (!fbRelationAllowed) {
                first.setContactAuth(false)
                first.setFbAuth(true)
            } else {
                first.setContactAuth(false)
                first.setFbAuth(false)
                return list.toMutableList()
            }
        } else {
            val lastShowTime = SettingsManager.getLocalSettings(IFollowLocalSettings::class).getAuthCardLastShowTime()
            val authCardLastShowType = SettingsManager.getLocalSettings(IFollowLocalSettings::class).getAuthCardLastShowType()
            // Within the same period as the last showing, the last type is repeated; in a new
            // period it switches. Example: contact type 1 was shown in an earlier period, so an fb
            // card is chosen and 2 is stored.
            if (TimeUtils.samePeriodChecker.isSamePeriod(lastShowTime, System.currentTimeMillis())) {
                if (authCardLastShowType == 1) {
                    first.setContactAuth(true)
                    first.setFbAuth(false)
                    SettingsManager.getLocalSettings(IFollowLocalSettings::class).setAuthCardLastShowType(1)
                } else {
                    first.setContactAuth(false)
                    first.setFbAuth(true)
                    SettingsManager.getLocalSettings(IFollowLocalSettings::class).setAuthCardLastShowType(2)
                }
            } else {
                if (authCardLastShowType == 1) {
                    first.setContactAuth(false)
                    first.setFbAuth(true)
                    SettingsManager.getLocalSettings(IFollowLocalSettings::class).setAuthCardLastShowType(2)
                } else {
                    first.setContactAuth(true)
                    first.setFbAuth(false)
                    SettingsManager.getLocalSettings(IFollowLocalSettings::class).setAuthCardLastShowType(1)
                }
            }
        }
        when {
            // With fewer than 3 users the card is appended, with 3 it replaces the third, and with
            // 4 it replaces the fourth. With more than 4 the single card is unused, and one card
            // per missing permission is added at the top instead.
            list1.size < 3 -> {
                list1.addLast(first)
            }
            list1.size == 3 -> {
                list1[2] = first
            }
            list1.size == 4 -> {
                list1[3] = first
            }
            list1.size > 4 -> {
                val bothFirst = ProfileInfoModel()
                bothFirst.setContactAuth(true)
                bothFirst.setFbAuth(false)
                val bothSecond = ProfileInfoModel()
                bothSecond.setContactAuth(false)
                bothSecond.setFbAuth(true)
                // 始终置顶联系人权限卡片
                if (!fbRelationAllowed) {
                    // The fb card is added first and the contact card is added after it, so the
                    // contact card ends up on top.
                    list1.addFirst(bothSecond)
                }
                if (!hasContactPermission) {
                    list1.addFirst(bothFirst)
                }
            }
        }
        // This holds only on the single-card path, because the over-4 path leaves at least 5
        // entries, so the show time is stored only then.
        if (list1.size <= 4) {
            SettingsManager.getLocalSettings(IFollowLocalSettings::class).setAuthCardLastShowTime(System.currentTimeMillis())
        }
        // Lists longer than 10 are cut to their first 9 entries. Example: 12 users give 9, while
        // exactly 10 stay 10.
        return list1.takeIf { it.size > 10 }?.subList(0, 9) ?: list1
    }

    /**
     * Turns the first result of a similar-user request into a ProfileInfoModel and hands it to the
     * handler together with the user it replaces.
     */
    class UserRecommendDataCallback(
        val handler: SimilarUserHandler,
        val infoModel: ProfileInfoModel
    ) : KolRecommendCallback {
        override fun onSuccess(dataModel: KolRecommendResult, hasMore: Boolean) {
            // Runs on the main dispatcher after a 2-second wait. GlobalScope is not tied to the
            // view, so delivery happens even if the card is gone.
            GlobalScope.launch(ThreadPools.getMainDispatcher()) {
                delay(2000L)
                // Only the first recommended KOL is used; the others and hasMore are ignored.
                val item = dataModel.recommendKOLs?.firstOrNull()
                val profileInfoModel = ProfileInfoModel().apply {
                    if (null == item) {
                        // With no item, the model stays empty and the check below skips delivery.
                        return@apply
                    }
                    setUserId(item.id)
                    setMediaId(item.id)
                    setAuthInfos(item.authInfos)
                    setAvatarUrl(item.avatar?.url)
                    setName(item.name)
                    // A missing followers count is stored as -1.
                    setFollowersCount(item.followersCount ?: -1L)
                    setIsFollowedByMe(item.isFollowedByMe)
                    setIsFollowingMe(item.isFollowingMe)
                    description = item.description
                    isRecJoint = item.isRecJoint ?: false
                    recommendReason = item.recommendReason
                    relatedFriends = item.relatedFriends
                    isFb = item.isFbFriend ?: false
                    isContact = item.isContactFriend ?: false
                }
                if (item != null) {
                    handler.onSimilarUserLoaded(infoModel, profileInfoModel)
                }
            }
        }

        /**
         * Failures are dropped here, so the handler never hears about them.
         */
        override fun onError(e: Exception) {
        }
    }
}
