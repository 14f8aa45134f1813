/*
 * Declares the view and presenter interfaces that a media cover pairs up. The view is generic over
 * the presenter it serves. Data is contravariant in both, so a presenter for BaseCoverModel can
 * stand where one for a subtype is expected. enableView, runAfter and onDetach have empty defaults
 * that implementers may skip.
 */
package com.ss.android.buzz.section.mediacover

import com.ss.android.buzz.MvpPresenter
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.buzz.MvpView
import java.util.Locale

interface MediaCoverContract {

    interface MediaCoverView<in Data : BaseCoverModel, Presenter : MediaCoverContract.MediaCoverPresenter<Data>> : MvpView<Presenter> {
        fun setLocale(locale: Locale)
        fun setVEnabled(enabled: Boolean)
        fun renderModel(data: Data)
        fun bindModelWithExtra(data: Data, extra: Any?)
        fun setCoverWidth(width: Int)
    }

    interface MediaCoverPresenter<in Data : BaseCoverModel> : MvpPresenter {
        fun setCoverIndex(index: Int)
        fun enableView() {}
        fun bindModel(data: Data)
        fun bindModelWithExtra(data: Data, extra: Any?)
        fun openSection(section: String?)
        /**
         * The default body is empty, so playJob never runs unless an implementer overrides this.
         */
        fun runAfter(section: String?, playJob: () -> Unit) {}
        fun onResume()
        fun onPause()
        fun onDetach() {}
    }
}
