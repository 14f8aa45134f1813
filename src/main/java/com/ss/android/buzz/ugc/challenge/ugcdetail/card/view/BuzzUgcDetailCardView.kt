package com.ss.android.buzz.ugc.challenge.ugcdetail.card.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.BuzzUgcDetailCardContract
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.presenter.UgcDetailPresenterConfig
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailCardModel
import world.social.group.video.share.R

/**
 * One post in the grid of a challenge page: the cover of its pictures or video. A tap opens the
 * post's detail page.
 */
class BuzzUgcDetailCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), BuzzUgcDetailCardContract.BuzzUgcDetailCardView2 {

    private var presenter: BuzzUgcDetailCardContract.BuzzUgcDetailCardPresenterContract? = null

    /** The card's place in the challenge's list, which the detail page is told. */
    var position = -1
        private set

    override fun setPresenter(presenter: BuzzUgcDetailCardContract.BuzzUgcDetailCardPresenterContract) {
        this.presenter = presenter
    }

    override fun setPosition(pos: Int) {
        position = pos
    }

    override fun bindData(model: BuzzUgcDetailCardModel, config: UgcDetailPresenterConfig) {
        findViewById<FrescoImageView>(R.id.ugc_detail_card_cover).loadImage(model.getImageList().firstOrNull()?.url)
        setOnClickListener {
            openUrlWithCallback("//topbuzz/buzz/detail", context) {
                putLong("group_id", model.groupId)
                putLong("item_id", model.itemId)
                putString("category_name", config.category)
                putInt("position", position)
            }
        }
    }
}
