package com.ss.android.buzz.section.mediacover

import android.content.Context
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.analyse.Analysable
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.buzz.util.extensions.openSection
import com.ss.android.framework.statistic.params.EventParamHelper

abstract class BaseMediaCoverPresenter<Data : BaseCoverModel, Presenter : MediaCoverContract.MediaCoverPresenter<Data>, View : MediaCoverContract.MediaCoverView<Data, Presenter>, Config : MediaCoverConfig>
constructor(val mView: View, val mConfig: Config, val mEventParamHelper: EventParamHelper, val actionDispatcher: ActionDispatcher)
    : MediaCoverContract.MediaCoverPresenter<Data>, Analysable {

    val context: Context = mView.ctx
    var data: Data? = null

    /**
     * The view starts disabled until enableView runs, and gets the config locale before any model
     * is bound.
     */
    init {
        mView.setVEnabled(false)
        mView.setLocale(mConfig.mLocale)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun analyseTag() = this::class.java.simpleName

    override fun enableView() {
        mView.setVEnabled(true)
    }

    /**
     * While renderModel runs, data still holds the previous model.
     */
    override fun bindModel(model: Data) {
        mView.renderModel(model)
        this.data = model
    }

    /** Shows the model, as bindModel does, under the name the cover sections call. */
    open fun bind(model: Data) = bindModel(model)

    /** Readies the view for the next bind: it takes taps again. */
    open fun prepare() = enableView()

    /**
     * Only records the model; the view is not updated here, so subclasses must handle the payload.
     */
    open fun bindPayload(model: Data, payload: Map<Class<out Any>, MutableList<Any>?>) {
        this.data = model
    }

    override fun bindModelWithExtra(model: Data, extra: Any?) {
        mView.bindModelWithExtra(model, extra)
        this.data = model
    }

    override fun openSection(section: String?) {
        // openSection is called even when data is null; the click event, keyed by the cover's
        // groupId, goes out only if data is non-null.
        data.openSection(mView.ctx, mEventParamHelper, mConfig.params) {
            param("section", section)
        }
        (data?.groupId)?.let { actionDispatcher.dispatchAction(BuzzCardClickEvent(id = it)) }
    }

    override fun onResume() {
        // Empty Impl
    }

    override fun onPause() {
        // Empty Impl
    }

    companion object
}
