package com.bytedance.i18n.business.recommend.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendDataSource
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepository
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepository2
import com.ss.android.buzz.home.category.follow.kolrecommend.view.KOLRecommendViewV2
import world.social.group.video.share.R

/**
 * The layouts and data of recommended users: the card whose root is a [RecommendUserView], and the
 * follow feed's people to follow, their view and its error view.
 */
interface RecommendLayoutProvider {
    val layoutRes: Int

    /** The follow feed's recommended people, shared by its pages. */
    fun getDataSource(): KolRecommendDataSource

    /** The repository that fetches the follow feed's recommended people. */
    fun create(): KolRecommendRepository

    /** The view that lists the people to follow; null while there is none to give. */
    fun create(context: Context): KolRecommendView<KolRecommendData>?

    /** The follow feed's error view, with an error_text and a retry_text; not yet added to parent. */
    fun createErrorView(parent: ViewGroup): View
}

@ServiceBinding(RecommendLayoutProvider::class)
class RecommendLayoutProviderImpl : RecommendLayoutProvider {
    override val layoutRes: Int = R.layout.recommend_user_card

    private val sharedDataSource by lazy { KolRecommendDataSource(create()) }

    override fun getDataSource(): KolRecommendDataSource = sharedDataSource

    override fun create(): KolRecommendRepository = KolRecommendRepository2.get()

    override fun create(context: Context): KolRecommendView<KolRecommendData>? = KOLRecommendViewV2(context)

    override fun createErrorView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.follow_feed_error_view, parent, false)
}
