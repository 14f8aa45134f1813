/*
 * Keeps the privacy suggestion list that the UI observes, and toggles its items against the
 * server. submitPrivacyItems sets the list. handleSuggestionAction then runs each toggle on a
 * background dispatcher. It changes the shown list first, sends the update through the repository,
 * and reverts the list when the update fails. Contact items go through a permission request first,
 * and Facebook items through an authorization dialog. The inner callbacks finish or undo those
 * toggles. latestSuggestions mirrors the newest list so that every update builds on it, not on
 * undelivered LiveData.
 */
package com.ss.android.buzz.privacy.ui.accountsuggestion

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.contact.service.ContactService
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.facebook.userfriends.UserFriendsCallback
import com.ss.android.buzz.facebook.userfriends.UserFriendsGranted
import com.ss.android.buzz.facebook.userfriends.UserFriendsService
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.buzz.privacy.settings.IPrivacyLocalSettings
import com.ss.android.buzz.privacy.settings.IPrivacySettings
import com.ss.android.framework.permission.PermissionsResultAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountSuggestionViewModel : ViewModel() {

    /**
     * The UI's list. Only PrivacyItem values are ever added to it, and each change builds a new
     * list rather than mutating the old one.
     */
    private val accountSuggestionLiveData = MutableLiveData<List<Any>>()
    fun getAccountSuggestions(): LiveData<List<Any>> = accountSuggestionLiveData

    // Latest list, including values posted but not yet delivered to the main thread.
    @Volatile
    private var latestSuggestions: List<Any>? = null

    /**
     * Selections of the contact and Facebook items, saved when a 503 or 504 toggle clears them.
     * Only a revert of that toggle reads them back.
     */
    private var contactSuggestionSelected = false
    private var facebookSuggestionSelected = false

    private val repository = AccountSuggestionRepository()

    fun submitPrivacyItems(data: List<PrivacyItem>) {
        // An empty input leaves the current list untouched.
        if (data.isEmpty()) return
        // Keep only the known suggestion types, in their fixed display order
        val newData = mutableListOf<Any>().apply {
            // For each type in suggestionTypeOrder, only the first item of that type is kept, and
            // absent types are skipped. For example, data typed [503, 116, 116] with order [116,
            // 503] gives [first 116, 503].
            suggestionTypeOrder().forEach { typeInt ->
                data.firstOrNull { typeInt == it.type }?.let {
                    add(it)
                }
            }
        }
        latestSuggestions = newData
        // This uses setValue, so it must be called on the main thread, unlike the posted updates.
        accountSuggestionLiveData.value = newData
    }

    fun handleSuggestionAction(activity: Activity, privacyItem: PrivacyItem) {
        // Runs off the main thread. Each branch switches the list before the server call and
        // reverts it when the call fails.
        viewModelScope.launch(ThreadPools.dispatcher()) {
            val isUnchecked = !privacyItem.selected
            // The target value is enableValue when turning the item on (selected is false) and
            // disableValue when turning it off.
            val index = if (isUnchecked) privacyItem.enableValue else privacyItem.disableValue
            when (privacyItem.type) {
                116, 117 -> {
                    if (isUnchecked) {
                        // Only turning on needs contact permission. Without it, the permission
                        // flow takes over, the list stays as it was, and PermissionGrantAction
                        // does the update later.
                        val granted = ClassRegistry.require(ContactService::class.java, 610, 2).hasContactPermission(activity)
                        if (!granted) {
                            onSuggestionClicked(activity, privacyItem)
                            return@launch
                        }
                    }
                    updateSuggestionState(privacyItem)
                    val isSuccess = repository.updatePrivacy(privacyItem.type, index)
                    // On success, type 116 also records the local sync flag: 1 plus a contact sync
                    // when turned on, 2 when turned off. Type 117 needs nothing more.
                    if (isSuccess && privacyItem.type == 116) {
                        if (isUnchecked) {
                            SettingsManager.getLocalSettings(IPrivacyLocalSettings::class).setEnableSyncContact(1)
                            ClassRegistry.require(ContactService::class.java, 610, 2)
                                .syncContacts(activity, null)
                        } else {
                            SettingsManager.getLocalSettings(IPrivacyLocalSettings::class).setEnableSyncContact(2)
                        }
                    } else if (!isSuccess) {
                        updateSuggestionState(privacyItem, true)
                    }
                }
                501, 502 -> {
                    // The state is switched before the authorization check; a denied dialog reverts it
                    updateSuggestionState(privacyItem)
                    if (isUnchecked) {
                        // When authorization is missing, the switched state stays shown until
                        // FriendsDialogCallback either sends the update or reverts it on denial.
                        val show = ClassRegistry.require(UserFriendsService::class.java, 301, 2).checkAuthorization()
                        if (show != UserFriendsGranted) {
                            onSuggestionClicked(activity, privacyItem)
                            return@launch
                        }
                    }
                    val isSuccess = repository.updatePrivacy(privacyItem.type, index)
                    if (!isSuccess) {
                        updateSuggestionState(privacyItem, true)
                    }
                }
                503, 504 -> {
                    updateSuggestionState(privacyItem)
                    // These types are switched on the server by type alone, without the index.
                    val isSuccess = repository.switchSuggestion(privacyItem.type)
                    if (!isSuccess) {
                        updateSuggestionState(privacyItem, true)
                    }
                }
                else -> {
                    return@launch
                }
            }
        }
    }

    private fun onSuggestionClicked(activity: Activity, item: PrivacyItem) {
        // This is only reached when turning an item on, so index here is the enableValue.
        val index = if (!item.selected) item.enableValue else item.disableValue
        when (item.type) {
            116, 117 -> {
                ClassRegistry.require(ContactService::class.java, 610, 2)
                    .requestContactPermission(activity, PermissionGrantAction(item, index, activity))
            }
            501, 502 -> {
                // The cast gives null for an activity that is not a FragmentActivity.
                ClassRegistry.require(UserFriendsService::class.java, 301, 2)
                    .requestAuthorization(activity as? FragmentActivity, FriendsDialogCallback(item, index))
            }
            else -> {}
        }
    }

    /**
     * Synchronized so that concurrent callers do not lose each other's read-modify-write of
     * latestSuggestions and the saved selections. It returns without change before any list is
     * submitted, or for types not handled below.
     */
    @Synchronized
    private fun updateSuggestionState(item: PrivacyItem, isRevert: Boolean = false) {
        val list = latestSuggestions ?: return
        val newList: List<Any> = when (item.type) {
            117 -> {
                // Flips selected on every 117 item. A revert call flips it again, which restores
                // the earlier value.
                list.map { m ->
                    if (m is PrivacyItem && m.type == 117) {
                        m.copy(
                            selected = if (isRevert) !m.selected else !m.selected
                        )
                    } else {
                        m
                    }
                }
            }

            501 -> {
                // The same flip, for 501 items only.
                list.map { m ->
                    if (m is PrivacyItem && m.type == 501) {
                        m.copy(
                            selected = if (isRevert) !m.selected else !m.selected
                        )
                    } else {
                        m
                    }
                }
            }

            503, 504 -> {
                // Related items are cleared and their previous selection kept, so a revert can restore it
                list.map { m ->
                    if (m is PrivacyItem && item.isRelatedTo(m)) {
                        val isFacebook = m.isFacebook
                        if (isRevert) {
                            m.copy(
                                selected = if (isFacebook) facebookSuggestionSelected else contactSuggestionSelected
                            )
                        } else {
                            // Example: a related contact item that is selected and a Facebook item
                            // that is not are both cleared, saving true and false. A revert then
                            // gives back true and false.
                            if (isFacebook) {
                                facebookSuggestionSelected = m.selected
                            } else {
                                contactSuggestionSelected = m.selected
                            }
                            m.copy(selected = false)
                        }
                    } else {
                        m
                    }
                }
            }

            116, 502 -> {
                // Covers 116 and 502. It flips the items that item.isRelatedTo reports, skipping
                // Facebook items, and a revert flips them back.
                list.map { m ->
                    if (m is PrivacyItem && item.isRelatedTo(m) && !m.isFacebook) {
                        m.copy(
                            selected = if (isRevert) !m.selected else !m.selected
                        )
                    } else {
                        m
                    }
                }
            }

            else -> return
        }
        // Called from the background dispatcher too, so the list is posted to the main thread.
        latestSuggestions = newList
        accountSuggestionLiveData.postValue(newList)
    }

    inner class PermissionGrantAction(
        private val item: PrivacyItem,
        private val index: Int,
        private val activity: Activity
    ) : PermissionsResultAction() {
        override fun onGranted() {
            viewModelScope.launch(ThreadPools.dispatcher()) {
                // Below the settings age threshold the update is skipped entirely, so the list
                // stays unchanged even though the permission was granted.
                val age = ClassRegistry.require(AccountService::class.java, 299, 1).getUserAge()
                if (age < SettingsManager.getSettings(IPrivacySettings::class).userAgeThresholdForAutoOpenSuggestionToOthers()) {
                    return@launch
                }
                updateSuggestionState(item)
                val isSuccess = repository.updatePrivacy(item.type, index)
                // Only the enabling path reaches here, so a successful 116 stores flag 1 and
                // starts a contact sync.
                if (isSuccess && item.type == 116) {
                    SettingsManager.getLocalSettings(IPrivacyLocalSettings::class).setEnableSyncContact(1)
                    ClassRegistry.require(ContactService::class.java, 610, 2)
                        .syncContacts(activity, null)
                } else if (!isSuccess) {
                    updateSuggestionState(item, true)
                }
            }
        }

        override fun onDenied(deniedPermissions: MutableList<String>?) {
            // The list was not changed before the request, so there is nothing to undo.
        }
    }

    inner class FriendsDialogCallback(
        private val item: PrivacyItem,
        private val index: Int
    ) : UserFriendsCallback {
        override fun onGranted() {
            // This scope is not the view model's, so the update is not cancelled when the view
            // model is cleared. The list was already switched in handleSuggestionAction.
            CoroutineScope(ThreadPools.dispatcher()).launch {
                val isSuccess = repository.updatePrivacy(item.type, index)
                if (!isSuccess) {
                    updateSuggestionState(item, true)
                }
            }
            // The dialog is dismissed at once, without waiting for the update.
            ClassRegistry.require(ContactsDialogView::class.java, 248, 2)
                .dismiss()
        }

        override fun onDenied() {
            // Undoes the switch made before the authorization check. Because the update uses
            // postValue, any calling thread is fine.
            updateSuggestionState(item, true)
        }
    }
}
