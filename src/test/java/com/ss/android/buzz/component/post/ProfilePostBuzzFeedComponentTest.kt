/*
 * Exercises the profile post tab built through FeedCardService for FeedType.POST_FEED, each test
 * against its own local stream server. openPostTab creates the fragment, attaches it to a bare
 * AppCompat activity and waits for the first card list. It returns the activity too, so tests can
 * reach both activity-scoped and fragment-scoped view models. Tests then push values into
 * BuzzProfileViewModel or GalleryViewModel, serve data that is not JSON, or save a draft and add
 * the draft interceptor. They check the resulting card models, started intents or views. Teardown
 * stops the server and deletes every stored draft, so a draft saved in one test does not show in
 * another.
 */
package com.ss.android.buzz.component.post

import android.os.Bundle
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.draft.UgcPostToDraftParams
import com.ss.android.article.ugc.draft.DraftService
import com.ss.android.article.ugc.draft.entrance.card.DraftEntranceView
import com.ss.android.article.ugc.draft.room.DraftDao
import com.ss.android.buzz.card.draftcard.DraftEntranceCardModel
import com.ss.android.buzz.component.gallery.viewmodel.GalleryViewModel
import com.ss.android.buzz.component.post.interceptor.UgcDraftEngineResultInterceptor
import com.ss.android.buzz.card.topicentrancecard.TopicEntranceCardModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.profile2.BuzzProfileTopicEntranceModel
import com.ss.android.buzz.profile2.BuzzProfileViewModel
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** A profile's post tab shows the served posts under its topic entrance, and a failed load shows its forbidden layout. */
@RunWith(RobolectricTestRunner::class)
class ProfilePostBuzzFeedComponentTest {
    /**
     * Nullable, so teardown can skip it when a test started no server.
     */
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
        // The draft store comes from the registry, not the server, so stopping the server does not
        // clear it. Every draft is deleted on the IO dispatcher, and runBlocking keeps teardown
        // from returning before the deletes finish.
        val drafts = ClassRegistry.require(DraftDao::class.java, 323, 1)
        runBlocking(Dispatchers.IO) { drafts.getAllDrafts().forEach { drafts.deleteById(it.id) } }
    }

    /**
     * Returns on the first true condition or after 20 s, without failing; callers assert
     * afterwards, so a timeout shows up as the assertion's failure. Each round sleeps 20 ms and
     * drains the main looper.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * The pair holds the activity as well, because BuzzProfileViewModel is read with the activity
     * as its owner.
     */
    private fun openPostTab(): Pair<AppCompatActivity, FeedFragment> {
        val page = ClassRegistry.require(FeedCardService::class.java).createFeedFragment(
            EventParamHelper(null, "profile"), Bundle().apply { putString("category_parameter", "42") }, null, FeedType.POST_FEED
        ) as FeedFragment
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Waits up to 20 s for the first card list to be posted before any test looks at the
        // models.
        waitUntil { page.feedViewModel.cardListData.value != null }
        return Pair(activity, page)
    }

    @Test
    fun thePostTabPutsTheTopicEntranceAboveTheServedPosts() {
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"title\":\"A post\"}],\"has_more\":false}}"
        }.start()
        val (activity, page) = openPostTab()
        assertEquals(listOf(101L), page.feedModel.filterIsInstance<BaseArticleCardModel>().map { it.groupId })

        // Obtained with the activity as owner, so it is the instance any fragment in that activity
        // gets from the activity's provider.
        val topics = ViewModelProvider(activity).get(BuzzProfileViewModel::class.java).topicEntranceLiveData
        // Two values in a row: the first turns the entrance on with no counts, the second adds
        // counts 3 and 10. The card must end up with the latest value's counts.
        topics.value = BuzzProfileTopicEntranceModel(isShowTopicsEntrance = true)
        topics.value = BuzzProfileTopicEntranceModel(isShowTopicsEntrance = true, waitManagedTopicViewsCount = 3, allTopicViewsCount = 10)
        ShadowLooper.idleMainLooper()

        // The entrance card sits first; topicCount takes the wait-managed count 3 and descCount
        // the all-topics count 10.
        val entrance = page.feedModel.first() as TopicEntranceCardModel
        assertEquals(3L, entrance.topicCount)
        assertEquals(10L, entrance.descCount)
        // The served post is still in the list after the entrance card is put in.
        assertEquals(listOf(101L), page.feedModel.filterIsInstance<BaseArticleCardModel>().map { it.groupId })
    }

    @Test
    fun openingAVideoBehindAPostOpensThatVideosCard() {
        // The second item's article_class is Video, and its id 102 is what the gallery view model
        // is pointed at below.
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"id\":101,\"title\":\"A post\"}," +
                "{\"list_style\":63,\"group_id\":102,\"item_id\":102,\"id\":102,\"article_class\":\"Video\",\"title\":\"A video\"}],\"has_more\":false}}"
        }.start()
        val (activity, page) = openPostTab()
        // Here GalleryViewModel is obtained with the fragment as owner, not the activity. Setting
        // openVideoId to the id as a string is what starts the page being checked.
        ViewModelProvider(page).get(GalleryViewModel::class.java).openVideoId.value = "102"
        ShadowLooper.idleMainLooper()

        val opened = shadowOf(activity).nextStartedActivity
        // The started intent must carry the video's id 102 as item_id and 0 under extra_positon.
        assertEquals(102L, opened.getLongExtra("item_id", 0L))
        assertEquals(0, opened.getIntExtra("extra_positon", -1))
    }

    @Test
    fun aFailedLoadShowsTheForbiddenLayoutInPlaceOfTheList() {
        // An answer that is not JSON makes the first load fail.
        server = LocalServer().answer("/stream") { "not json" }.start()
        val (_, page) = openPostTab()

        val root = page.requireView()
        // R.id.title is visible while the no-posts status view and the list are both gone.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.title).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.page_status_no_posts).visibility)
        assertTrue(page.recyclerView!!.visibility == View.GONE)
    }

    @Test
    fun aUserWithDraftsSeesTheDraftEntranceCardAboveThePosts() {
        // Sets the shared application context before the draft service is used.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        // The save runs on the IO dispatcher and blocks until it returns, so the draft exists
        // before the tab loads.
        runBlocking(Dispatchers.IO) {
            ClassRegistry.require(DraftService::class.java, 416, 2).saveDraft(UgcPostToDraftParams(
                UgcTraceParams(traceId = "draft-trace", ugcType = UgcType.IMAGE_GALLERY, clickBy = "test"),
                UgcPublishPoemParams(titleBean = UgcTitleBean("a saved draft", emptyList()))
            ))
        }
        server = LocalServer().answer("/stream") {
            "{\"message\":\"success\",\"data\":{\"items\":[{\"list_style\":63,\"group_id\":101,\"item_id\":101,\"title\":\"A post\"}],\"has_more\":false}}"
        }.start()
        val (_, page) = openPostTab()
        // The post tab adds this interceptor on one's own profile.
        page.feedEngine.engineConfig.resultInterceptors.add(UgcDraftEngineResultInterceptor())
        // The interceptor is added after the first load, so a refresh is requested to send a new
        // result through it.
        page.requestRefresh(false)
        // Waits until the draft entrance card heads the models.
        waitUntil { page.feedModel.firstOrNull() is DraftEntranceCardModel }

        val list = page.recyclerView!!
        // The list is measured and laid out by hand at 1080 by 1920, so the adapter binds position
        // 0; without this there is no view holder to find.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView as DraftEntranceView
        // Exactly one draft was saved, so the count reads 1.
        assertEquals("1", card.findViewById<TextView>(R.id.tv_drafts_count).text.toString())
    }
}
