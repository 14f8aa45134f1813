package com.ss.android.buzz.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.ss.android.notification.NotificationController
import com.ss.android.notification.NotificationTabViewModel
import com.ss.android.notification.entity.ListType
import com.ss.android.notification.entity.NotificationTab
import com.ss.android.notification.entity.NotificationTabListResp
import com.ss.android.notification.entity.NotificationTabSource

/**
 * The notification page's controller, one per activity: the tags stay empty until the server
 * sends them, the unread count is the tab's, and showing the page reads that count again.
 */
class NotificationPageModel : ViewModel(), NotificationController, NotificationTabSource {
    override val liveData = MutableLiveData<NotificationTabListResp>()

    private val tabList: LiveData<List<NotificationTab>> = Transformations.map(liveData) { it?.tabs.orEmpty() }

    /** The tab's unread-count model, set by the service when it hands this controller out. */
    var tabModel: NotificationTabViewModel? = null

    var selectedListId: Int = ListType.All.value
        private set

    override fun getTabSource(): NotificationTabSource = this

    override fun selectList(listId: Int) {
        selectedListId = listId
    }

    override fun onShow() {
        tabModel?.fetchUnreadCount()
    }

    override fun getTabList(): LiveData<List<NotificationTab>> = tabList

    override fun getUnreadCount(): LiveData<Int?> = tabModel?.unreadCountLiveData ?: MutableLiveData()
}
