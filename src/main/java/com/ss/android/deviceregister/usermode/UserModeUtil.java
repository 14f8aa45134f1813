/*
 * Saves and reads a user-mode string in two places: the primary clipboard, and user data on an
 * account whose type is the package name and whose name is the app label. saveUserMode prefixes
 * the mode with newUserModeUtil: and writes both copies. getUserMode tries the clipboard first,
 * then the account, and strips the prefix from the first copy that has it. Failures in either
 * store are swallowed, giving empty or null results instead of exceptions.
 */
package com.ss.android.deviceregister.usermode;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.k;

public class UserModeUtil {

  /**
   * Caches the account found by lookup or set by the caller; once it is non-null,
   * getUserModeAccount never searches again.
   */
  public static Account userModeAccount;

  public static void setUserModeAccount(Account account) {
    userModeAccount = account;
  }

  public static String getAccountUserData(Context context) {
    String result = "";
    try {
      AccountManager accountManager = AccountManager.get(context);
      Account account = getUserModeAccount(context);
      // A null account makes this call throw, which leaves the empty result; an account without
      // the key can return null, which getUserMode checks for.
      result = accountManager.getUserData(account, "new_user_mode_account");
    } catch (Throwable ignored) {
    }
    return result;
  }

  public static String getUserMode(Context context) {
    String clipUserMode = getClipboardUserMode(context);
    if (clipUserMode != null && clipUserMode.startsWith("newUserModeUtil:")) {
      // 16 is the length of newUserModeUtil:, so newUserModeUtil:abc yields abc.
      return clipUserMode.substring(16);
    }

    String accountUserData = getAccountUserData(context);
    if (accountUserData != null && accountUserData.startsWith("newUserModeUtil:")) {
      return accountUserData.substring(16);
    }
    // Returns empty when neither store holds a prefixed value.
    return "";
  }

  public static String getClipboardUserMode(Context context) {
    String result = "";
    try {
      ClipboardManager clipMgr = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      if (clipMgr != null) {
        ClipData clipData = clipMgr.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
          // Only the first clip item is read, and a null text makes toString throw so the empty
          // default is returned. The text goes through k.a before getUserMode checks the prefix.
          String res = clipData.getItemAt(0).getText().toString();
          result = k.a(res, new Boolean[0]);
        }
      }
    } catch (Throwable ignored) {
    }
    return result;
  }

  public static Account getUserModeAccount(Context context) {
    if (userModeAccount != null) {
      return userModeAccount;
    }
    AccountManager accountManager = AccountManager.get(context);
    String type = context.getPackageName();
    int labelRes = context.getApplicationInfo().labelRes;
    String name = null;
    try {
      // If the label resource is 0 or missing, getString throws and name stays null, so no account
      // is searched and null is returned.
      name = context.getString(labelRes);
    } catch (Throwable ignored) {
    }

    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)) {
      Account[] accounts = accountManager.getAccountsByType(type);
      for (Account account : accounts) {
        // The first account matching the label is cached. If none matches, the method returns the
        // field, which is still null.
        if (account != null && name.equals(account.name)) {
          userModeAccount = account;
          break;
        }
      }
      return userModeAccount;
    }
    return null;
  }


  public static void saveUserMode(Context context, String userMode) {
    // Both stores get the same prefixed string, so either one alone can restore the mode.
    String clipUserData = "newUserModeUtil:" + userMode;
    saveClipboardUserMode(context, clipUserData);
    saveAccountUserData(context, clipUserData);
  }


  public static void saveAccountUserData(Context context, String userData) {
    try {
      AccountManager accountManager = AccountManager.get(context);
      Account account = getUserModeAccount(context);
      // Without a matching account nothing is written here, and only the clipboard copy holds the
      // mode.
      if (accountManager != null && account != null) {
        accountManager.setUserData(account, "new_user_mode_account", userData);
      }
    } catch (Throwable ignored) {
    }

  }

  public static void saveClipboardUserMode(Context context, String userMode) {
    try {
      ClipboardManager clipMgr = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      if (clipMgr != null) {
        // The clip has an empty label, and its text is the prefixed string after k.b.
        clipMgr.setPrimaryClip(ClipData.newPlainText("", k.b(userMode)));
      }
    } catch (Throwable ignored) {
    }
  }


}
