package com.ss.android.buzz.section.content

/**
 * The content section's contract under the names the card views and the detail page use: IView,
 * and ContentView with it, is the text of a post (BuzzFeedContentView), IPresenter what fills it.
 */
interface IBuzzFeedContentContract {
    interface IView : BuzzContentCallbacks.ContentCallbackBase

    interface ContentView : IView

    interface IPresenter : BuzzContentCallbacks.ContentListenerBase {
        fun start()

        fun bindData(model: BuzzContentModel)
    }
}
