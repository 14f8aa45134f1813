/*
 * Keeps three user settings in the given storage under fixed keys: whether the interest dialog was
 * shown, the interests that the user picked, and a flag for whether they were sent to the server.
 * Each setter writes one key and applies it at once. The getters read storage on every call and
 * keep no cached copy. One static Gson serves all instances.
 */
package com.bytedance.i18n.business.helo.entrance.settings;

import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.hobbies.model.HobbyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes go straight to storage; the interest list is kept as JSON. With null storage
 * the getters return false or an empty list and the setters do nothing.
 */
public class IHeloEntranceLocalSettings$$Impl implements IHeloEntranceLocalSettings {

    public static final Gson GSON = new Gson();

    public SettingsStorage mStorage;

    public IHeloEntranceLocalSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
    }

    @Override
    public boolean hasShownSelectInterestDialog() {
        // Checking contains first makes a missing key read as false, whatever the storage's own
        // default is.
        return mStorage != null && mStorage.contains("has_shown_select_interest_dialog")
                && mStorage.getBoolean("has_shown_select_interest_dialog");
    }

    @Override
    public boolean getHasShownSelectInterestDialog() {
        return hasShownSelectInterestDialog();
    }

    @Override
    public void setHasShownSelectInterestDialog(boolean value) {
        if (mStorage != null) {
            mStorage.putBoolean("has_shown_select_interest_dialog", value);
            mStorage.apply();
        }
    }

    @Override
    public List<HobbyInfo> getUserSelectInterestList() {
        String json = mStorage != null && mStorage.contains("user_select_interest_list")
                ? mStorage.getString("user_select_interest_list") : null;
        // The TypeToken keeps the element type, so Gson builds HobbyInfo objects; stored text
        // "null" parses to null and reads as an empty list.
        List<HobbyInfo> list = json == null ? null
                : GSON.<List<HobbyInfo>>fromJson(json, new TypeToken<List<HobbyInfo>>() {}.getType());
        return list != null ? list : new ArrayList<HobbyInfo>();
    }

    @Override
    public void storeUserSelectInterestList(List<HobbyInfo> value) {
        if (mStorage != null) {
            // A null list is written as the text "null", which the getter turns into a new empty
            // list.
            mStorage.putString("user_select_interest_list", GSON.toJson(value));
            mStorage.apply();
        }
    }

    @Override
    public boolean hasSendInterest2Server() {
        return mStorage != null && mStorage.contains("has_send_interest_to_server")
                && mStorage.getBoolean("has_send_interest_to_server");
    }

    @Override
    public void setHasSendInterest2Server(boolean value) {
        if (mStorage != null) {
            mStorage.putBoolean("has_send_interest_to_server", value);
            mStorage.apply();
        }
    }
}
