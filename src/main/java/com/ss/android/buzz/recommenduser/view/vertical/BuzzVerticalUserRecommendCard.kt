/*
 * Hosts the vertical recommend-user list as a Jigsaw card. The constructor picks a layout from the
 * rebranding flag. findViews resolves the list view, and bindData reads the card model from
 * CardModelSection, builds a fresh presenter and passes it the model. findViews must run before
 * bindData, because bindData uses the lateinit cardView. bindData also writes impression and
 * source parameters into the shared eventParamHelper, so later events that use that helper carry
 * them.
 */
package com.ss.android.buzz.recommenduser.view.vertical

import android.text.TextUtils
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.follow.callback.DeleteCallback
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.ss.android.buzz.recommenduser.BuzzRecommendUserCardModel
import com.ss.android.buzz.recommenduser.RecmdUserEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class BuzzVerticalUserRecommendCard(private val eventParamHelper: EventParamHelper) : JigsawCard() {

    companion object {}

    /**
     * Assigned only in bindData. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: BuzzVerticalUserRecommendPresenter
    lateinit var cardView: BuzzVerticalUserRecommendCardView

    /**
     * bindData reads the card model through this section's key and class.
     */
    val modelSection = CardModelSection()

    init {
        val layoutToUse = if (ClassRegistry.getService(TempSettingFlag::class.java, 141, 2).isRebrandingVariant()) {
            R.layout.follow_recmd_user_card_layout_vertical_rebranding
        } else {
            R.layout.follow_recmd_user_card_layout_vertical
        }
        setContentLayout(layoutToUse)
    }

    override fun findViews() {
        super.findViews()
        // The cast throws ClassCastException if the root_view in the chosen layout is not this
        // view type.
        cardView = findView(R.id.root_view) as BuzzVerticalUserRecommendCardView
    }

    override fun bindData() {
        super.bindData()
        val cardModel = modelSection.getModelOrNull()
        // Both counts fall back to 0 when the model or its user list is missing.
        val fbSize = cardModel?.users?.count { it.isFb } ?: 0
        val contactSize = cardModel?.users?.count { it.isContact } ?: 0
        // The elvis operator binds looser than minus, so the sizes are only subtracted when the list is missing.
        val totalSize = cardModel?.users?.size ?: 0 - fbSize - contactSize
        0 until totalSize
        // A new presenter is created on every bind and wired to the current cardView. Its
        // RefreshCallback fires the global refresh.
        presenter =
            BuzzVerticalUserRecommendPresenter(cardView, eventParamHelper, callBack = RefreshCallback())
        eventParamHelper.putString("impr_id", modelSection.requireModel().impr_Id)
        // Uses the helper's own category_name as the source channel. When that is absent, it falls
        // back to a fixed channel id.
        eventParamHelper.putString("source_chnid", eventParamHelper.getString("category_name") ?: "391")
        eventParamHelper.putInt("source_type", 0)
        eventParamHelper.putString("show_stage", "recommend_card_more")
        eventParamHelper.putString("enter_profile_click_by", "recommend_people_card")
        // The title is only overwritten when the model has a non-empty one; otherwise the text
        // from the layout stays.
        if (!TextUtils.isEmpty(modelSection.getModelOrNull()?.title)) {
            cardView.findViewById<SSTextView>(R.id.title).text = modelSection.getModelOrNull()?.title
        }
        presenter.bindUserModel(modelSection.requireModel())
    }

    /**
     * Dispatches a RecmdUserEvent(true) through GlobalActions. The card view calls this when its
     * list becomes empty.
     */
    class RefreshCallback : DeleteCallback {
        override fun onAction() {
            GlobalActions.dispatch(RecmdUserEvent(true))
        }
    }

    /**
     * Tells the Jigsaw section which class to store and under which key.
     */
    class CardModelSection : JigsawSection.ModelSection<BuzzRecommendUserCardModel>() {
        override val modelClass: Class<BuzzRecommendUserCardModel>
            get() = BuzzRecommendUserCardModel::class.java

        override val key: String
            get() = "key_recommend_card_model"
    }
}
