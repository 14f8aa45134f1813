/*
 * Binds web-cell feed items into view holders. Each bind entry point casts the generic holder and
 * item to WebCellViewHolder and WebCellModel. It then runs the parent binder's bind and passes the
 * model to the holder. Holders are made by inflating a layout and copying this binder's
 * constructor values onto them, so all holders from one binder share one category, event helper,
 * lifecycle owner, view-model store owner, activity and fully-shown callback. The class is
 * registered as a BuzzCardType service implementation.
 */
package com.ss.android.buzz.card.webcell

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawModelItem
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawModelNode
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.card.impression.FeedImpressionItemViewBinderV1
import com.ss.android.buzz.card.webcell.model.WebCellModel
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

@com.bytedance.i18n.service.ServiceImpl(service = BuzzCardType::class)
class BuzzWebCellCardBinder(val mCategory: String, val mEventParamHelper: EventParamHelper, val mLifecycleOwner: LifecycleOwner, val mViewModelStoreOwner: ViewModelStoreOwner, val mActivity: Activity, val mFullyShowPosition: (Int) -> Unit) : FeedImpressionItemViewBinderV1<FeedViewHolder, JigsawModelItem>() {
    override fun bind(holder: FeedViewHolder, item: JigsawModelItem) {
        // The casts throw ClassCastException if the adapter passes a holder not made by
        // createViewHolder, or an item that is not a WebCellModel.
        bindItem(holder as WebCellViewHolder, item as WebCellModel)
    }

    override fun bindWithPayloads(holder: FeedViewHolder, item: JigsawModelNode, payloads: MutableList<Any>) {
        // The payloads reach only the parent's bindWithPayloads, and the holder is still rebound
        // with the whole model, so a payload update redraws the same as a full bind.
        bindItemWithPayloads(holder as WebCellViewHolder, item as WebCellModel, payloads)
    }

    override fun bind(holder: FeedViewHolder, item: JigsawModelNode) {
        bindItem(holder as WebCellViewHolder, item as WebCellModel)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): FeedViewHolder {
        return inflateViewHolder(inflater, parent)
    }

    fun bindItem(holder: WebCellViewHolder, item: WebCellModel) {
        // The parent's bind runs before the holder's own bind, in both this path and the payload
        // path.
        super.bind(holder, item)
        holder.bind(item)
    }

    fun bindItemWithPayloads(holder: WebCellViewHolder, item: WebCellModel, payloads: MutableList<Any>) {
        super.bindWithPayloads(holder, item, payloads)
        holder.bind(item)
    }

    fun inflateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WebCellViewHolder {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        val root = inflater.inflate(R.layout.dd, parent, false)
        val holder = WebCellViewHolder(root)
        // These fields are set before the holder is returned, so they are in place before any bind
        // call can reach it.
        holder.eventParamHelper = mEventParamHelper
        holder.lifecycleOwner = mLifecycleOwner
        holder.viewModelStoreOwner = mViewModelStoreOwner
        holder.activity = mActivity
        holder.category = mCategory
        holder.fullyShowPosition = mFullyShowPosition
        return holder
    }
}
