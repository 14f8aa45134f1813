/*
 * Defines the album card used in a profile feed: it sets its layout and owns one data holder
 * section keyed by MODEL_KEY. On data binding it passes the held model, its event helper and its
 * lifecycle owner to the card view. The card view is cast to BuzzProfileAlbumCardView, so any
 * other view type throws a ClassCastException.
 */
package com.ss.android.buzz.card.albumcard

import androidx.collection.LongSparseArray
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.card.albumcard.view.BuzzProfileAlbumCardView
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class ProfileAlbumCard(
    val option: ProfileAlbumCardOption,
    val eventParamHelper: EventParamHelper,
    val batchCache: LongSparseArray<ArticleModel>
) : JigsawCard() {
    init {
        setLayoutId(R.layout.profile_buzz_profile_album_item_layout)
    }

    val section = ProfileAlbumCardSection()

    companion object {
        val MODEL_KEY = "buzz_profile_album_card_model"
    }

    override fun onBindData() {
        super.onBindData()
        val modelWrapper = section.getData()
        (getCardView() as BuzzProfileAlbumCardView).bindData(modelWrapper, eventParamHelper, getLifecycleOwner())
    }

    inner class ProfileAlbumCardSection :
        JigsawSection.DataHolder<BuzzProfileAlbumCardModel>() {
        override fun getDataClass(): Class<BuzzProfileAlbumCardModel> {
            return BuzzProfileAlbumCardModel::class.java
        }

        /**
         * The section binder fills this holder with one BuzzProfileAlbumCardModel per card under
         * this key.
         */
        override fun getDataKey(): String {
            return MODEL_KEY
        }
    }
}
