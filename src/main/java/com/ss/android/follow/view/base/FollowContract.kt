package com.ss.android.follow.view.base

/**
 * The follow button's contract: the view hands its clicks to a Presenter, and a FollowPresenter
 * also binds the model that the button shows and follows its lifecycle.
 */
interface FollowContract {

    interface Presenter {
        fun onFollowClick()

        /** Drops the row's follow state when the row is reused; a plain presenter holds none. */
        fun clear() {
        }

        /** Used until a real presenter is set: a click does nothing. */
        open class Default : Presenter {
            override fun onFollowClick() {
            }
        }

        class DefaultPresenter : Default()
    }

    interface FollowPresenter : Presenter {
        fun bind(model: FollowModel)

        fun bindModel(model: FollowModel) = bind(model)

        fun bindFollowModel(model: FollowModel) = bind(model)

        fun setModel(model: FollowModel) = bind(model)

        fun setFollowModel(model: FollowModel) = bind(model)

        fun bindData(model: FollowModel) = bind(model)

        /** Starts listening for follow changes of the bound user. */
        fun start()

        fun attach() = start()

        fun init() = start()

        fun initialize() = start()

        fun onBind() = start()

        fun prepare() = start()

        /** Redraws the button from the bound model. */
        fun refresh()

        fun render() = refresh()

        /** Stops listening and drops pending work. */
        fun release()

        fun unbind() = release()

        fun onUnbind() = release()

        fun cancel() = release()

        override fun clear() = release()

        fun setVisibility(visibility: Int)

        fun configVisibility(visibility: Int) = setVisibility(visibility)

        fun setFollowStateListener(listener: FollowStateListener?)

        fun setListener(listener: FollowViewListener?)

        fun performClick() = onFollowClick()
    }
}
