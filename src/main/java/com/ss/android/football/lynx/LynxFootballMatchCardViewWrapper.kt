/*
 * Adapts FootballMatchCardView into a Lynx UI element. createView builds the card and, when the
 * context's base context is a BuzzAbsActivity, registers a FootballMatchCardAdapter for
 * FootballMatchDetailModel items. The generated props setter pushes an open URL and a match list
 * into the view through the setters. getLocationInWindow reports the view's window position back
 * through a callback. The setters and getLocationInWindow cast the view to FootballMatchCardView,
 * so they rely on createView having run first.
 */
package com.ss.android.football.lynx

import android.content.Context
import android.view.View
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableArray
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.m
import com.lynx.tasm.behavior.o
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.football.feed.matchcard.view.FootballMatchCardAdapter
import com.ss.android.football.feed.matchcard.view.FootballMatchCardView
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.JsonUtils2

class LynxFootballMatchCardViewWrapper(context: j) : UISimpleView<View>(context) {

    override fun createView(context: Context?): View {
        return buildMatchCardView(context!!)
    }

    @m(a = "open-url")
    fun setOpenUrl(url: String?) {
        (mView as FootballMatchCardView).setOpenUrl(url)
    }

    fun buildMatchCardView(context: Context): FootballMatchCardView {
        val matchCardView = FootballMatchCardView(context)
        matchCardView.withAdapter { adapter ->
            val activityContext = (context as? j?)?.r()
            activityContext?.a()?.hashCode()
            // When the base context is not a BuzzAbsActivity, the FootballMatchDetailModel
            // registration is skipped entirely. Otherwise the EventParamHelper chains the
            // activity's helper with the view class name.
            val activity = (context as? j)?.baseContext as? BuzzAbsActivity
            if (activity != null) {
                adapter.register(
                    FootballMatchDetailModel::class.java,
                    FootballMatchCardAdapter(
                        EventParamHelper(
                            activity.getEventParamHelper(),
                            FootballMatchCardView::class.java.name
                        ),
                        activity
                    )
                )
            }
        }
        return matchCardView
    }

    @o
    fun getLocationInWindow(callback: Callback) {
        // Android's getLocationInWindow fills index 0 with x and index 1 with y.
        val location = IntArray(2)
        (getView() as FootballMatchCardView).getLocationInWindow(location)
        val result = JavaOnlyMap()
        result.put("x", location[0])
        result.put("y", location[1])
        // The callback is invoked with 0 followed by the x/y map; the method invoker uses 3
        // instead for unknown method names.
        callback.invoke(0, result)
    }

    @m(a = "football-matches")
    fun setFootballMatches(array: ReadableArray) {
        System.currentTimeMillis()
        // Each JavaOnlyMap element is turned into JSON and back into a FootballMatchDetailModel,
        // and elements of other types are dropped. Models whose matchId is null (treated as 0) or
        // not positive are removed, and a null array list yields an empty list, so bindData always
        // receives a list.
        val matchCardModels = array.toArrayList()?.filterIsInstance<JavaOnlyMap>()?.map {
            val json = JsonUtils2.toJson(it)
            GsonProvider.getGson().fromJson(json, FootballMatchDetailModel::class.java)
        }?.filter { (it.matchId ?: 0) > 0 }
            ?: listOf<FootballMatchDetailModel>()
        (mView as FootballMatchCardView).bindData(matchCardModels)
    }
}
