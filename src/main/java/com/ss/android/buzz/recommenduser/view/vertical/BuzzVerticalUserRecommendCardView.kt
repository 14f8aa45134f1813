/*
 * Renders the recommend-user list of a card in a vertical RecyclerView. initialize must be called
 * first: it stores the presenter and delete callback, registers one binder for two model classes,
 * attaches the adapter, wires the "more" click and applies styling. bindCardModel then fills the
 * list and the adapter from a card model. removeUser deletes entries from both by index and fires
 * deleteCallback once the list is empty.
 */
package com.ss.android.buzz.recommenduser.view.vertical

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.business.follow.callback.DeleteCallback
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.bean.nativeprofile.RecommendUserItemModel
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.recommenduser.BuzzRecommendUserCardModel
import com.ss.android.buzz.recommenduser.RecmdUserBinderFactory
import com.ss.android.buzz.recommenduser.RecommendContract
import com.ss.android.buzz.recommenduser.view.BuzzRecmdUserBinder
import com.ss.android.buzz.settings.IFollowLaunchSettings
import com.ss.android.buzz.util.onClick
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import kotlinx.android.synthetic.main.follow_recmd_user_card_layout_vertical.view.*
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class BuzzVerticalUserRecommendCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Set in initialize. The "more" click reads it.
     */
    lateinit var presenter: RecommendContract.CardPresenter
    /**
     * Stays null until initialize asks RecmdUserBinderFactory for a binder.
     */
    var buzzRecmdUserBinder: ItemViewBinder<ProfileInfoModel, *>? = null
    var adapter: SafeMultiTypeAdapter = SafeMultiTypeAdapter()
    /**
     * Set in bindCardModel. Calling removeUser before any bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataSource: MutableList<ProfileInfoModel>
    /**
     * Read once when the view is constructed.
     */
    private val isRebranding: Boolean =
        ClassRegistry.getService(TempSettingFlag::class.java, 141, 2).isRebrandingVariant()
    val diffUtil = DiffCallback()

    /**
     * The callback to handle delete user in the dataSource.It calls while the dataSource will be
     * empty after the delete operation.
     */
    var deleteCallback: DeleteCallback? = null

    /**
     * Acts only when the factory returned a BuzzRecmdUserBinder; for any other binder this does
     * nothing.
     */
    fun refreshBinder() {
        (buzzRecmdUserBinder as? BuzzRecmdUserBinder)?.unbindAll()
    }

    fun setCardBackground(background: Int) {
        this.setBackgroundColor(background)
    }

    /**
     * Finds the first entry equal to user and removes that index from both dataSource and
     * adapter.items. This relies on bindCardModel having filled both from the same users list. If
     * the user is absent, nothing is removed, but the decorations are still invalidated and the
     * empty check still runs.
     */
    fun removeUser(user: ProfileInfoModel) {
        val dataIndex = dataSource.indexOf(user)
        if (dataIndex >= 0) {
            dataSource.removeAt(dataIndex)
            adapter.items.removeAt(dataIndex)
            adapter.notifyItemRemoved(dataIndex)
        }
        recmd_user_list.invalidateItemDecorations()
        // Fires on every call that leaves the list empty, including a call made when the list was
        // already empty.
        if (dataSource.isEmpty()) {
            deleteCallback?.onAction()
        }
    }

    fun bindCardModel(userModel: BuzzRecommendUserCardModel) {
        // A null users list is shown as an empty list.
        val modelList: List<ProfileInfoModel> = userModel.users ?: mutableListOf()
        // When users is already mutable, dataSource is that same list object, so removeUser also
        // shrinks the model's users.
        dataSource = (userModel.users as? MutableList<ProfileInfoModel>) ?: mutableListOf()
        // Fills in missing impression ids from the card. For example, a user with an empty
        // impressionId inherits the card's impr_Id, which the row binder then uses in its event
        // dedup key.
        modelList.forEach {
            if (it.impressionId.isNullOrEmpty()) {
                it.setmImpressionId(userModel.impr_Id)
            }
        }
        if (!userModel.title.isNullOrEmpty()) {
            findViewById<SSTextView>(R.id.title).text = userModel.title
        }
        // The adapter items are replaced first, and then the diff result is dispatched against the
        // adapter.
        adapter.setItems(modelList)
        diffUtil.update(modelList).calculateDiff().dispatchUpdatesTo(adapter)
    }

    fun initialize(
        presenter: RecommendContract.CardPresenter,
        helper: EventParamHelper,
        sectionInflate: Boolean,
        callBack: DeleteCallback
    ) {
        this.presenter = presenter
        this.deleteCallback = callBack
        buzzRecmdUserBinder =
            RecmdUserBinderFactory.createBinder(
                context,
                helper,
                presenter
            )
        // The same binder instance serves both ProfileInfoModel and RecommendUserItemModel
        // entries.
        buzzRecmdUserBinder?.let {
            adapter.register(ProfileInfoModel::class.java, it)
            adapter.register(RecommendUserItemModel::class.java, it)
        }
        recmd_user_list.adapter = adapter
        recmd_user_list.layoutManager =
            LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        // more_item may be absent from the layout, hence the safe call. A click records show_stage
        // on the helper before opening the explore center.
        more_item?.onClick {
            helper.putString("show_stage", "recommend_card_more")
            presenter.openExploreCenter(
                context,
                "recommend_card_more"
            )
        }
        // With the setting on, only non-rebranding cards get a 4dp bottom padding. With it off,
        // styling is applied only when sectionInflate is false; with sectionInflate true, nothing
        // changes.
        if (SettingsManager.get(IFollowLaunchSettings::class).enableRecommendCardOpt()) {
            if (!isRebranding) {
                root_view?.setPadding(0, 0, 0, DimensionUtils.dpToPx(4).toInt())
            }
        } else if (!sectionInflate) {
            title?.run {
                // Set bold font.
                typeface = Typeface.DEFAULT_BOLD
                textSize = 14f
                // Puts 12dp of padding above and below the title.
                setPadding(0, DimensionUtils.dpToPx(12).toInt(), 0, DimensionUtils.dpToPx(12).toInt())
                setTextColor(ContextCompat.getColor(context, R.color.at))
            }
            root_view?.run {
                setBackgroundResource(R.color.aw)
                setPadding(0, 0, 0, DimensionUtils.dpToPx(4).toInt())
            }
        }
    }

    /**
     * Compares the old and new user lists so RecyclerView can animate changes.
     */
    inner class DiffCallback : DiffCallbackBase<ProfileInfoModel>() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // Two entries count as the same user when their mediaId values match.
            return old.mediaId == new.mediaId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Always returns false, so every matched user is reported as changed and rebound.
            return false
        }
    }
}
