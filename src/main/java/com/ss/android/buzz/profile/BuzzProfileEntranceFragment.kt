/*
 * Fragment that inflates a profile-entrance layout and fills its icon list from a parcelable model
 * passed in its arguments under "menus". Once the view exists, it builds an IconListHelper over
 * the icon_list RecyclerView and the inherited statisticHelper, then gives it the model, which may
 * be null.
 */
package com.ss.android.buzz.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.profile.helper.IconListHelper
import com.ss.android.uilib.base.page.AbsFragment

class BuzzProfileEntranceFragment : AbsFragment() {

    val adapter: AccountSwitchAdapter by lazy {
        AccountSwitchAdapter()
    }

    /**
     * Replaced by a new helper each time the view is created.
     */
    var iconHelper: IconListHelper? = null

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setupIconList(menusModel: BuzzProfileIconWidgetModel?) {
        // Without a context no helper is built; the !! on the RecyclerView throws if the inflated
        // layout has no icon_list.
        if (context == null) return
        iconHelper = IconListHelper(context!!, view?.findViewById<RecyclerView>(world.social.group.video.share.R.id.icon_list)!!, statisticHelper).apply {
            setData(menusModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val icons: BuzzProfileIconWidgetModel? = arguments?.getParcelable("menus")
        setupIconList(icons)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(world.social.group.video.share.R.layout.c5, container, false)
    }
}
