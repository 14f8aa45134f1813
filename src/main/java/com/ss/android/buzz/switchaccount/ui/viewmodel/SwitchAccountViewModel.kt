/*
 * Builds the account-switcher list. Each load first publishes a lone divider. A background
 * coroutine then reads the stored accounts, marks the one whose id matches the current user, and
 * may append an add-account entry depending on the count. The finished list replaces the divider
 * through postValue. The shared job is cancelled in onCleared, which stops any load still running.
 */
package com.ss.android.buzz.switchaccount.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.switchaccount.SwitchAccountConfig
import com.ss.android.buzz.switchaccount.ui.model.SwitchAccountUserItemData
import com.ss.android.buzz.switchaccount.ui.view.AddAccountFooterItem
import com.ss.android.buzz.switchaccount.ui.view.AddAccountItem
import com.ss.android.buzz.switchaccount.ui.view.DividerItem
import com.ss.android.buzz.switchaccount.ui.view.SwitchAccountItem
import com.ss.android.buzz.switchaccount.ui.view.SwitchAccountUserItem
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SwitchAccountViewModel : ViewModel() {
    val items: MutableLiveData<List<SwitchAccountItem>> = MutableLiveData()
    private val job = Job()
    private val scope: CoroutineScope = CoroutineScope(job + ThreadPools.backgroundDispatcher())
    /**
     * True while a load is in flight, so repeated calls return early; it is cleared only after the
     * list is posted.
     */
    private val loadingFlag: AtomicBoolean = AtomicBoolean(false)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    fun loadAccountList() {
        if (loadingFlag.get()) {
            return
        }
        loadingFlag.set(true)
        // setValue must run on the main thread, so loadAccountList has to be called from there.
        items.value = listOf(DividerItem)
        scope.launch {
            val userId = ClassRegistry.getService(AccountService::class.java, 299, 1).currentUserId
            val currentItems = ArrayList<SwitchAccountItem>()
            val accountList = SwitchAccountConfig.config.settings.accounts
            accountList?.forEach { item ->
                currentItems.add(SwitchAccountUserItem(SwitchAccountUserItemData(item, item.userId == userId)))
            }
            if (currentItems.isNotEmpty()) {
                val itemCount = currentItems.size
                // With a maximum of 5, the limit is 3. One to three accounts get AddAccountItem,
                // exactly four (max - 1) get the footer, and five or more get neither. An empty
                // list gets nothing appended.
                val accountLimit = SwitchAccountConfig.config.settings.maxAccountCount - 2
                if (itemCount !in 1..accountLimit) {
                    // 小于1或者大于 max-2
                    if (itemCount == SwitchAccountConfig.config.settings.maxAccountCount - 1) {
                        // 等于总数-1，显示底部item
                        currentItems.add(AddAccountFooterItem)
                    }
                } else {
                    // 大于等于1且不大于 max-2
                    currentItems.add(AddAccountItem)
                }
            }
            // The posted list holds only account rows plus any add entry; the divider shown at the
            // start is replaced.
            items.postValue(currentItems)
            loadingFlag.set(false)
        }
    }
}
