package com.ss.android.buzz.pushsetting.view

import com.ss.android.buzz.pushsetting.data.PushSettingRepository
import com.ss.android.buzz.pushsetting.model.SettingItemModel

/**
 * A row of the push setting list; each kind has its delegate in PushSettingPresenter.
 */
open class BaseItem

class TitleItem(val title: String?) : BaseItem()

class SubtitleItem(val subtitle: String?) : BaseItem()

class SpaceItem : BaseItem()

class LoadingItem : BaseItem()

class ErrorItem(val exception: Exception?) : BaseItem()

/**
 * One server setting; status 1 is on and 4 is off, as the server gives it.
 */
class SwitchItem(val itemModel: SettingItemModel?) : BaseItem() {
    fun isChecked() = itemModel?.status == 1

    fun setChecked(checked: Boolean) {
        itemModel?.status = if (checked) 1 else 4
        // The server keeps the change, so the page shows it when it is opened again.
        itemModel?.let { PushSettingRepository.updateSetting(it) }
    }
}
