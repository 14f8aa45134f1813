package com.ss.android.buzz.profile.helper

import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.buzz.profile2.BuzzProfileIconModel
import com.ss.android.buzz.settings.IKevaProfileSettings
import world.social.group.video.share.R

/**
 * Keeps icons that have an image (remote or local) and a url; icon id 1 gets a local
 * drawable but is left out. With the polaris entrance enabled, icons at the polaris
 * position and the referral program icon are left out too.
 */
fun List<BuzzProfileIconModel>.filterIcons(): List<BuzzProfileIconModel> {
    // The filter also writes iconResId on id-1 models as a side effect, even though those models
    // are then dropped.
    var list = filter { model ->
        if (model.iconId == 1) {
            model.iconResId = R.drawable.abn
        }
        val hasImage = !model.iconImage.isNullOrEmpty() || model.iconResId > 0
        hasImage && !model.url.isNullOrEmpty() && model.iconId != 1
    }
    // Applied after the image and url checks, so it only narrows the list already kept.
    if (SettingsManager.obtainSettings(IKevaProfileSettings::class).enableProfilePolarisEntrance()) {
        list = list.filter { model ->
            !(model.position == BuzzProfileIconModel.polarisPosition() || model.iconType == "referral_program")
        }
    }
    return list
}
