/*
 * Plugs rows of type "lynx_data" into the trends list. The base delegate routes creation and
 * binding here: inflateHolder builds a LynxTrendsViewHolder carrying the fragment and event
 * params, and bindHolder passes each model's Lynx data to that holder.
 */
package com.bytedance.i18n.business.trends.multilist.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.list.adapter.TrendsListAnalyseManager
import com.bytedance.i18n.business.trends.list.adapter.TrendsListDelegate
import com.bytedance.i18n.business.trends.multilist.LynxItemModel
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class LynxTrendsDelegate(
    private val fragment: BuzzBaseFragment,
    private val eventParamHelper: EventParamHelper,
    analyseManager: TrendsListAnalyseManager,
    position: String
) : TrendsListDelegate(analyseManager, position) {
    /**
     * getType returns this key, so only rows carrying it are sent to this delegate.
     */
    private val dataType: String = "lynx_data"

    override fun getType(): String {
        return dataType
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return inflateHolder(layoutInflater, viewGroup)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, obj: Any) {
        // These casts are unchecked. A holder not built by inflateHolder, or an item that is not a
        // LynxItemModel, throws ClassCastException.
        bindHolder(holder as LynxTrendsViewHolder, obj as LynxItemModel)
    }

    fun bindHolder(holder: LynxTrendsViewHolder, model: LynxItemModel) {
        holder.bindLynxData(model.lynxData)
    }

    fun inflateHolder(inflater: LayoutInflater, parent: ViewGroup): LynxTrendsViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        val rootView = inflater.inflate(R.layout.trends_list_view_lynx, parent, false)
        val buzzBaseFragment = fragment
        val eventParamHelper = this.eventParamHelper
        return LynxTrendsViewHolder(buzzBaseFragment, eventParamHelper, rootView)
    }
}
