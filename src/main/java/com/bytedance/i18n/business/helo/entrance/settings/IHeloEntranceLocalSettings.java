package com.bytedance.i18n.business.helo.entrance.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.hobbies.model.HobbyInfo;

import java.util.List;

/**
 * What the app entrance keeps on the device: whether the interest picker was shown, the interests
 * picked there and whether they reached the server.
 */
@SettingsKey(value = "helo_entrance_local_settings")
public interface IHeloEntranceLocalSettings extends ILocalSettings {

    boolean hasShownSelectInterestDialog();

    boolean getHasShownSelectInterestDialog();

    void setHasShownSelectInterestDialog(boolean value);

    /** The picked interests, empty when none are kept. */
    List<HobbyInfo> getUserSelectInterestList();

    void storeUserSelectInterestList(List<HobbyInfo> value);

    boolean hasSendInterest2Server();

    void setHasSendInterest2Server(boolean value);
}
