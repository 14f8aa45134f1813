/*
 * A notification sub-list fragment that loads items from the shared NotificationRepository, shows
 * them in a multi-type list, and keeps each card's follow state in step with follow changes. The
 * list id comes from the "type" argument set by newInstance. onViewCreated reads it, maps two
 * codes to ListType values, and does this before the superclass setup runs. getMoreArgs then hands
 * it to the presenter as "list_id". The binders get a shared removeItem callback that forwards to
 * the presenter. While its view exists, the fragment is registered with SubscriptionManager as a
 * FollowStateListener.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.subFragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.social.follow.subscription.SubscriptionManager
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.follow.FollowStateListener
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.feed.component.follow.FollowContract
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowService
import com.ss.android.buzz.notification.base.DefaultNotificationFragment
import com.ss.android.buzz.notification.base.provider.NotificationDataProviderImpl
import com.ss.android.buzz.notification.entrance.binder.MoreTypeBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.ActionViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.CollectionViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.FollowViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.LifecycleViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.ReadMsgViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionAdapter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionNotificationPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.ShowPlaceHolderTextPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.NotificationRepository
import com.ss.android.notification.data.NotificationDataSource
import com.ss.android.notification.entity.ActionEntity
import com.ss.android.notification.entity.CollectionEntity
import com.ss.android.notification.entity.FollowEntity
import com.ss.android.notification.entity.LifecycleEntity
import com.ss.android.notification.entity.ListType
import com.ss.android.notification.entity.MoreTypeEntity
import com.ss.android.notification.entity.NotificationCardItem
import com.ss.android.notification.entity.ReadMsgEntity
import java.util.HashMap
import me.drakeet.multitype.MultiTypeAdapter

class BaseSubNotificationFragment : DefaultNotificationFragment(), FollowStateListener {

    /**
     * Stays 0 until onViewCreated copies the "type" argument. Both getMoreArgs and
     * updateFollowStatus read it.
     */
    private var listType = 0
    private val repository = NotificationRepository

    /**
     * Looks up the presenter at call time. If the presenter is not a
     * CollectionNotificationPresenter, the cast yields null and nothing is removed.
     */
    private val removeItem: (Int?, Int) -> Unit = { position, id ->
        val presenter = getPresenter() as? CollectionNotificationPresenter
        presenter?.removeItem(position, id)
    }

    /**
     * Returns the NotificationRepository object itself, so every instance of this fragment shares
     * one data source.
     */
    override fun createDataSource(): NotificationDataSource = repository

    override fun createAdapter(): MultiTypeAdapter = CollectionAdapter()

    /**
     * Builds a new map on each call, so it carries whatever listType holds at that moment.
     */
    override fun getMoreArgs() = HashMap<String, Any>().apply {
        put("list_id", listType)
    }

    companion object {

        /**
         * Stores the raw list code under "type", the key that onViewCreated reads back.
         */
        fun newInstance(type: Int): BaseSubNotificationFragment {
            return BaseSubNotificationFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

    /**
     * Needs mAdapter to be the CollectionAdapter made by createAdapter, and throws
     * IllegalStateException otherwise. getMoreArgs is passed as a function reference, so the
     * presenter can fetch the arguments later instead of getting a fixed copy now.
     */
    override fun initPresenter() = (mAdapter as? CollectionAdapter
        ?: throw IllegalStateException()).let {
        val dataSource = createDataSource()
        val dataProvider = NotificationDataProviderImpl(dataSource)
        ShowPlaceHolderTextPresenter(it, dataProvider, ::getMoreArgs)
    }

    override fun createFollowPresenter2(view: FollowView): FollowContract.FollowContractPresenter {
        // Tags follow events from this list with their source before the follow presenter is
        // built.
        mEventParamHelper.put("follow_source", "notification_one_follower")
        return ServiceLocator.getService(FollowService::class.java)
            .createPresenter(view, eventParamHelper, 1, false)
    }

    /**
     * Registers one binder per entity class. The last three binders also get this fragment and
     * removeItem, so they can drop their own card through the presenter.
     */
    override fun addMoreType(adapter: MultiTypeAdapter) {
        adapter.register(MoreTypeEntity::class.java, MoreTypeBinder {})
        adapter.register(FollowEntity::class.java, FollowViewBinder())
        adapter.register(ActionEntity::class.java, ActionViewBinder())
        adapter.register(CollectionEntity::class.java, CollectionViewBinder(this, removeItem))
        adapter.register(ReadMsgEntity::class.java, ReadMsgViewBinder(this, ::readMsg, removeItem))
        adapter.register(LifecycleEntity::class.java, LifecycleViewBinder(this, this, removeItem))
    }

    /**
     * Empty here, so the callback given to ReadMsgViewBinder does nothing in this fragment.
     */
    override fun readMsg() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.apply {
            listType = getInt("type")
        }
        // Any other code is kept as it is. For example, newInstance(57) makes getMoreArgs send
        // ListType.Official.value, not 57.
        if (listType == 57) {
            listType = ListType.Official.value
        } else if (listType == 58) {
            listType = ListType.SystemV2.value
        }
        eventParamHelper.put("view_tab", "notification")
        // Runs after listType and view_tab are set, so anything the superclass setup triggers
        // already sees them.
        super.onViewCreated(view, savedInstanceState)
        // Registered only after the view is set up, and matched by the unregister in
        // onDestroyView.
        SubscriptionManager.getInstance().register(this)
    }

    override fun onDestroyView() {
        // Unregistering before super.onDestroyView stops follow callbacks from reaching the
        // adapter while the view is being torn down.
        SubscriptionManager.getInstance().unregister(this)
        super.onDestroyView()
    }

    override fun updateFollowStatus(uid: Long, isFollow: Boolean) {
        // The current user's own follow changes are only handled in list 500
        if (uid == AccountUtils.getUserId() && listType != 500) {
            return
        }
        // Nothing is updated until an adapter of the expected type exists.
        if (mAdapter !is MultiTypeAdapter) {
            return
        }
        (mAdapter as MultiTypeAdapter).items.forEach { mutable ->
            val index = (mAdapter as MultiTypeAdapter).items.indexOf(mutable)
            // Only cards whose user id equals uid are touched. Every matching card gets the new
            // flag and a notifyItemChanged, so several cards from one user are all refreshed.
            if (mutable is NotificationCardItem) {
                (mutable.getContent().getUser()?.getId())?.let { id ->
                    if (uid == id) {
                        // The flag is written onto the entity itself, so the rebind started on the
                        // next line reads the new state.
                        mutable.getContent().getUser()?.setFollowed(isFollow)
                        (mAdapter as RecyclerView.Adapter<*>).notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
