/*
 * Binds the push-setting list to ViewModel data. The constructor registers one delegate per item
 * type on a multi-type adapter, giving each delegate this presenter as its contract.
 * setupRecyclerView attaches the adapter, replaces its items on every LiveData emission and asks
 * the ViewModel to load. lastSystemEnabled caches the system notification flag:
 * refreshSystemEnabled stores it on pause, and refreshOnResume rebuilds the list when it differs.
 * updateSwitches sets every switch item except one id to the given state in place.
 */
package com.ss.android.buzz.pushsetting.presenter

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.push.service.ImmersiveVerticalCodeOptConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.pushsetting.PushSettingFragment
import com.ss.android.buzz.pushsetting.view.BaseItem
import com.ss.android.buzz.pushsetting.view.DataItemDelegate
import com.ss.android.buzz.pushsetting.view.ErrorItem
import com.ss.android.buzz.pushsetting.view.ErrorItemDelegate
import com.ss.android.buzz.pushsetting.view.LoadingItem
import com.ss.android.buzz.pushsetting.view.LoadingItemDelegate
import com.ss.android.buzz.pushsetting.view.SettingDataItem
import com.ss.android.buzz.pushsetting.view.SpaceItem
import com.ss.android.buzz.pushsetting.view.SpaceItemDelegate
import com.ss.android.buzz.pushsetting.view.SubtitleItem
import com.ss.android.buzz.pushsetting.view.SubtitleItemDelegate
import com.ss.android.buzz.pushsetting.view.SwitchItem
import com.ss.android.buzz.pushsetting.view.SwitchItemDelegate
import com.ss.android.buzz.pushsetting.view.TitleItem
import com.ss.android.buzz.pushsetting.view.TitleItemDelegate
import com.ss.android.buzz.pushsetting.viewmodel.PushSettingViewModel
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

class PushSettingPresenter(private val fragment: PushSettingFragment) : PushSettingContract {

    val statisticHelper = fragment.getEventParamHelper()

    private val viewModel: PushSettingViewModel

    private val multiTypeAdapter: SafeMultiTypeAdapter

    // fragment在attach状态
    val isFragmentAdded = fragment.isAdded

    // 上一次的系统推送开关状态，用于监听系统开关变化，更新UI
    private var lastSystemEnabled = AppContextHolder.getInstance().let {
        // The initial value is read at construction, so a resume before any pause compares against
        // the state when the presenter was created.
        ClassRegistry.require(ImmersiveVerticalCodeOptConfig::class.java, 475, 2)
            .isSystemNotificationEnabled(it.getAppContext())
    }

    // Set once the switches have been updated in bulk
    var hasLoaded = false

    init {
        // The ViewModel is scoped to the activity, reached by casting the recycler view's context
        // to FragmentActivity. It therefore outlives the fragment's view. The cast throws if that
        // context is not a FragmentActivity.
        viewModel = ViewModelProviders.of(fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).context as FragmentActivity).get(
            PushSettingViewModel::class.java)

        // Each delegate gets this presenter so it can call back into canShowItem and
        // updateSwitches.
        multiTypeAdapter = SafeMultiTypeAdapter().apply {
            register(SwitchItem::class.java, SwitchItemDelegate(this@PushSettingPresenter))
            register(SettingDataItem::class.java, DataItemDelegate(this@PushSettingPresenter))
            register(TitleItem::class.java, TitleItemDelegate(this@PushSettingPresenter))
            register(SubtitleItem::class.java, SubtitleItemDelegate(this@PushSettingPresenter))
            register(ErrorItem::class.java, ErrorItemDelegate(this@PushSettingPresenter))
            register(LoadingItem::class.java, LoadingItemDelegate(this@PushSettingPresenter))
            register(SpaceItem::class.java, SpaceItemDelegate(this@PushSettingPresenter))
        }
    }

    /**
     * Called from onPause, so the stored flag reflects the state before the user can leave, for
     * example to system settings.
     */
    fun refreshSystemEnabled() {
        lastSystemEnabled = AppContextHolder.getInstance().let {
            ClassRegistry.require(ImmersiveVerticalCodeOptConfig::class.java, 475, 2)
                .isSystemNotificationEnabled(it.getAppContext())
        }
    }

    fun refreshOnResume() {
        // Example: disabled at pause and enabled at resume, so setupRecyclerView reloads the list.
        // lastSystemEnabled itself is not updated here; the next pause overwrites it.
        if (lastSystemEnabled != AppContextHolder.getInstance().let {
                ClassRegistry.require(ImmersiveVerticalCodeOptConfig::class.java, 475, 2)
                    .isSystemNotificationEnabled(it.getAppContext())
            }
        ) {
            setupRecyclerView()
        }

        // Only in debug or test mode, a long toast shows the current system and SDK notification
        // flags.
        if (AppContextHolder.getInstance().isDebugMode() || AppContextHolder.getInstance().isTestMode()) {
            ToastUtils.showMessage("[debug]system enable: ${AppContextHolder.getInstance().let {
                ClassRegistry.require(ImmersiveVerticalCodeOptConfig::class.java, 475, 2).isSystemNotificationEnabled(it.getAppContext())
            }}, sdk enable:${ClassRegistry.require(ImmersiveVerticalCodeOptConfig::class.java, 475, 2).isSdkNotificationEnabled()}", Toast.LENGTH_LONG)
        }
    }

    /**
     * Passes through the ViewModel's nullable answer unchanged.
     */
    override fun canShowItem(settingId: Int, activeModule: Int): Boolean? {
        return viewModel.isSettingEnabled(settingId, activeModule)
    }

    override fun updateSwitches(checked: Boolean) {
        // Set even when the list contains no switch items.
        hasLoaded = true
        // Only SwitchItem entries are touched; all other item types are skipped.
        multiTypeAdapter.items.forEach {
            (it as? SwitchItem)?.let {
                // The item with id 1342 is left out of bulk toggling
                if (it.itemModel?.id == 1342) return@let

                it.setChecked(checked)
                // The position is found with indexOf on each match, and only that row is notified
                // rather than the whole list.
                multiTypeAdapter.notifyItemChanged(multiTypeAdapter.items.indexOf(it))
            }
        }
    }

    /**
     * 初始化Recycler view
     */
    override fun setupRecyclerView() {
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).context)
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = multiTypeAdapter

        // With no item animator, item-changed and data-set-changed refreshes redraw without change
        // animations.
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null

        // 监听数据刷新
        viewModel.settingsLiveData.removeObservers(fragment.viewLifecycleOwner)
        // Earlier observers on the view lifecycle owner are removed first, so repeated setup from
        // refreshOnResume does not stack duplicate observers.
        viewModel.settingsLiveData.observe(fragment.viewLifecycleOwner, object: Observer<List<BaseItem>?> {
            override fun onChanged(data: List<BaseItem>?) {
                submitItems(data)
            }

            fun submitItems(data: List<BaseItem>?) {
                (data ?: mutableListOf()).let {
                    // Null data is replaced by an empty list, which clears the screen instead of
                    // keeping stale rows.
                    multiTypeAdapter.setItems(it)
                    multiTypeAdapter.notifyDataSetChanged()
                }
            }
        })

        // The load is requested only after the observer is attached, so its result reaches
        // submitItems.
        viewModel.loadSettings()
    }
}
