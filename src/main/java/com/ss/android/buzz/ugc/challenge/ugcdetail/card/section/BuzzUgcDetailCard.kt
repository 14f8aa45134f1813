/*
 * Jigsaw card that hosts the UGC detail view and drives its presenter through the card lifecycle.
 * onInitView must run first: it casts the inflated content view and creates the presenter, which
 * the appear, disappear, visible and bind callbacks then use. Model data arrives through the
 * section holder that the binder fills, and onBind passes it to the presenter along with the
 * card's stored position.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail.card.section

import android.view.View
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.presenter.BuzzUgcDetailCardPresenter
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.presenter.UgcDetailPresenterConfig
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.view.BuzzUgcDetailCardView
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailCardModel
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class BuzzUgcDetailCard(
    val eventParamHelper: EventParamHelper,
    val config: UgcDetailPresenterConfig
) : JigsawCard() {
    /**
     * Both are set only in onInitView, so any lifecycle callback that reaches them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ugcDetailCardView: BuzzUgcDetailCardView
    lateinit var presenter: BuzzUgcDetailCardPresenter

    @JvmField
    val section: JigsawSection.ModelHolder<BuzzUgcDetailCardModel> = CardSection()

    init {
        setLayoutId(R.layout.feed_buzz_ugc_detail_card_layout)
    }

    override fun onDisappear() {
        super.onDisappear()
        presenter.onCardDisappear()
    }

    override fun onAppear() {
        super.onAppear()
        presenter.onCardAppear()
        // Appear is followed at once by appear-finished, so both presenter steps run within this
        // single callback.
        presenter.onCardAppearFinished()
    }

    override fun onVisible() {
        super.onVisible()
        presenter.onCardVisible()
        ugcDetailCardView.visibility = View.VISIBLE
    }

    override fun onInitView() {
        super.onInitView()
        // The layout set in init must inflate to a BuzzUgcDetailCardView, or this cast throws
        // ClassCastException.
        ugcDetailCardView = getContentView() as BuzzUgcDetailCardView
        presenter = BuzzUgcDetailCardPresenter(
            ugcDetailCardView,
            config,
            EventParamHelper(eventParamHelper, BuzzUgcDetailCardPresenter::class.java.name),
            getActionDispatcher()
        )
    }

    override fun onBind() {
        super.onBind()
        // getModel reads the section holder, so the binder must have set a model before this runs.
        presenter.bindData(getModel())
        presenter.onDataBound()
        // The setting selects which stored position of the card is used.
        presenter.setIndex(if (TempSettings.jigsawEngineResultInterceptorLazy) getModel().itemIndex else getModel().index)
    }

    inner class CardSection : JigsawSection.ModelHolder<BuzzUgcDetailCardModel>() {
        override fun getKey() = "buzz_ugc_detail_card_bz_card_model"
        override fun getModelClass(): Class<BuzzUgcDetailCardModel> {
            return BuzzUgcDetailCardModel::class.java
        }
    }

    fun getSection(): JigsawSection.ModelHolder<BuzzUgcDetailCardModel> = section
    fun getModel(): BuzzUgcDetailCardModel = section.getModel()

    companion object
}
