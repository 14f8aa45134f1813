/*
 * Holds pending login parameters in static fields, builds a LoginInfo from them, and runs save,
 * query, update and delete work on the LoginDatabase singleton through AsyncOperation subclasses.
 * setParams must come before buildLoginInfo, which reads the shared static state and then clears
 * it. In each operation, doWork returns a SaveResult, a record or a list from doInBackground.
 * onPostExecute then passes that value to notifyResult, which calls the callback's success or
 * failure method, or does nothing when there is no callback. saveLoginInfo also keeps the table
 * within the limit from CacheLimit before it writes.
 */
package com.bytedance.sdk.account.save;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.store.AccountStore;
import com.bytedance.sdk.account.user.UserInfoResult;
import com.bytedance.sdk.account.save.task.AsyncOperation;
import com.bytedance.sdk.account.save.callback.ActionCallback;
import com.bytedance.sdk.account.save.callback.ListCallback;
import com.bytedance.sdk.account.save.callback.ResultCallback;
import com.bytedance.sdk.account.save.callback.SaveCallback;
import com.bytedance.sdk.account.save.database.DatabaseTask;
import com.bytedance.sdk.account.save.database.LoginDatabase;
import com.bytedance.sdk.account.save.entity.LoginInfo;
import com.ss.android.account.AccountSettings;
import com.ss.android.account.model.PlatformAccount;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Failure codes are negative and each failure kind has its own code, so callers can tell which
 * database step failed.
 */
public class SaveHelper {
    /**
     * Pending account name from setParams; buildLoginInfo may rewrite it by type and always resets
     * it to null.
     */
    public static String accountName;
    /**
     * Pending login type; while it is null, buildLoginInfo builds nothing and returns null.
     */
    public static Integer loginType;

    /**
     * Both values are static, so a second call before buildLoginInfo overwrites the first.
     */
    public static void setParams(Integer type, String name) {
        loginType = type;
        accountName = name;
    }

    public static void deleteLoginData(ResultCallback callback) {
        // Key 1 with a null value; which rows that selects is decided by LoginDatabase.delete.
        deleteLoginData(1, null, callback);
    }

    public static void queryLatestLogin(SaveCallback callback) {
        // Key 1 with every filter null; a null record from the database is reported to the
        // callback as -4.
        queryLoginData(1, null, null, null, null, callback);
    }

    // Builds a login record from the pending parameters and clears them afterwards.
    public static LoginInfo buildLoginInfo(UserInfoResult result) {
        LoginInfo loginInfo = null;

        try {
            // With no pending type nothing is built, but the fields are still cleared below.
            if (loginType != null) {
                LoginInfo.LoginInfoBuilder info = new LoginInfo.LoginInfoBuilder().setTime(new Date().getTime());
                // User fields are filled only when the result has its data JSON; optString gives
                // an empty string for a missing avatar_url or screen_name.
                if (result != null && result.getData() != null) {
                    String nickname = result.getNickname();
                    String avatarUrl = result.getData().optString("avatar_url");
                    String name = result.getData().optString("screen_name");
                    long userId = result.getUserId();
                    info.setUserId(userId);
                    info.setNickname(nickname);
                    info.setScreenName(name);
                    info.setAvatarUrl(avatarUrl);

                    // Type 6 matches the pending name as a substring of each platform key; a null
                    // pending name makes contains throw, and the catch then yields a null record.
                    if (loginType == 6) {
                        Map<String, PlatformAccount> paltformAccounts = result.getPlatformAccounts();
                        if (paltformAccounts != null) {
                            Iterator<String> iterator = paltformAccounts.keySet().iterator();

                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (key.contains(accountName)) {
                                    // accountName is reassigned on each match, so later keys are
                                    // tested against the previous matching key, and the last match
                                    // sets the platform id and name.
                                    accountName = key;
                                    PlatformAccount account = paltformAccounts.get(key);
                                    if (account != null) {
                                        String platformName = account.platformName;
                                        info.setPlatformId(account.platformId);
                                        info.setPlatformName(platformName);
                                    }
                                }
                            }
                        }
                    } else if (loginType == 1) {
                        // Type 1 takes its account name from the mobile number in the result, not
                        // from setParams.
                        accountName = result.mobile;
                        info.setCountryCode(result.getCountryCode());
                    } else if (loginType == 2 || loginType == 3) {
                        int countryCode = result.getCountryCode();
                        // Types 2 and 3 strip the dialing prefix: with country code 86,
                        // "+86123456" becomes "123456"; replace removes every "+86" in the string,
                        // not just the leading one.
                        if (!TextUtils.isEmpty(accountName) && accountName.startsWith("+")) {
                            accountName = accountName.replace("+" + countryCode, "");
                        }
                        info.setCountryCode(countryCode);
                    }
                }

                // Any other type keeps the pending name as given.
                info.setType(loginType).setAccountName(accountName);
                loginInfo = info.build();
            }
        } catch (Exception e) {
            // Any exception leaves loginInfo null; the fields are still cleared below.
            e.printStackTrace();
        }

        // Clearing here means each setParams call serves at most one build.
        loginType = null;
        accountName = null;
        return loginInfo;
    }

    public static void queryLoginList(ListCallback callback) {
        // Type 0 with no name; the meaning of type 0 is up to LoginDatabase.queryList.
        queryLoginListByType(0, null, callback);
    }

    public static void saveLoginInfo(final LoginInfo loginInfo, final ActionCallback callback) {
        // When saving is disabled in settings this returns at once and never calls the callback.
        if (!AccountSettings.getInstance().isLoginSaveEnabled()) {
            return;
        }

        // A type 7 record is skipped without a callback; a null record goes on and is reported as
        // -6.
        if (loginInfo != null && loginInfo.getType() == 7) {
            return;
        }

        (new AsyncOperation() {
            @Override
            public Object doInBackground() {
                return doWork();
            }

            public SaveResult doWork() {
                if (loginInfo == null) {
                    return new SaveResult(-6, "登录数据为空");
                } else {
                    // Starts as success; the task's execute or onError overwrites code and message
                    // on failure.
                    SaveResult saveResult = new SaveResult(0, null);
                    final int type = loginInfo.getType();
                    final String name = loginInfo.getName();
                    final long time = loginInfo.getTime();
                    final LoginDatabase database = LoginDatabase.getInstance();
                    database.runTask(new DatabaseTask() {
                        @Override
                        public void execute() {
                            int count = database.count();
                            int maxCache = CacheLimit.getMaxCache();
                            // Trim the oldest records down to the cache limit.
                            if (count > maxCache) {
                                // Example: with count 12 and a limit of 10, the two oldest records
                                // are deleted.
                                int countNum = count - maxCache;

                                for(int i = 0; i < countNum; ++i) {
                                    database.deleteOldest();
                                }

                                // count is set to the limit rather than counted again after the
                                // deletes.
                                count = maxCache;
                            }

                            // A record with the same type, name and time is updated in place, so
                            // it does not add a row.
                            if (database.findLogin(type, name, time) != null) {
                                if (!database.update(loginInfo)) {
                                    saveResult.code = -1;
                                    saveResult.message = "数据更新失败或者没有此数据";
                                }
                            } else if (count == maxCache) {
                                database.deleteOldest();
                                if (!database.insert(loginInfo)) {
                                    saveResult.code = -2;
                                    saveResult.message = "数据插入失败";
                                }
                            } else if (!database.insert(loginInfo)) {
                                saveResult.code = -2;
                                saveResult.message = "数据插入失败";
                            }
                        }

                        @Override
                        public void onError() {
                            // An error from the database task is reported with the same -2 code as
                            // a failed insert.
                            saveResult.code = -2;
                            saveResult.message = "数据插入失败";
                        }
                    });
                    return saveResult;
                }
            }

            @Override
            public void onPostExecute(Object result) {
                // The cast holds because doInBackground returns doWork's SaveResult.
                notifyResult((SaveResult) result);
            }

            public void notifyResult(SaveResult result) {
                if (callback == null) {
                    return;
                }

                // Only code 0 is treated as success; any other code goes to onFailure with its
                // message.
                if (result.code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(result.code, result.message);
                }

            }
        }).execute();
    }

    /**
     * Deletes the rows chosen by key and value; delete returning false, whether it failed or
     * matched no row, is reported as -5.
     */
    public static void deleteLoginData(final int key, final Object value, final ResultCallback callback) {
        (new AsyncOperation() {
            @Override
            public Object doInBackground() {
                return doWork();
            }

            public SaveResult doWork() {
                return LoginDatabase.getInstance().delete(key, value) ? new SaveResult(0, null) : new SaveResult(-5, "删除数据失败或者没有数据");
            }

            @Override
            public void onPostExecute(Object result) {
                notifyResult((SaveResult) result);
            }

            public void notifyResult(SaveResult result) {
                if (callback == null) {
                    return;
                }

                if (result.code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(result.code, result.message);
                }

            }
        }).execute();
    }

    /**
     * Lists records filtered by type and name.
     */
    public static void queryLoginListByType(final int type, final Object name, final ListCallback callback) {
        (new AsyncOperation() {
            @Override
            public Object doInBackground() {
                return doWork();
            }

            public List<LoginInfo> doWork() {
                return LoginDatabase.getInstance().queryList(type, name);
            }

            @Override
            public void onPostExecute(Object result) {
                notifyResult((List) result);
            }

            public void notifyResult(List<LoginInfo> result) {
                if (callback == null) {
                    return;
                }

                // A null list and an empty list both report -3, so onSuccess always receives at
                // least one record.
                if (result != null && result.size() != 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(-3, "获取多条数据失败或者没有数据");
                }

            }
        }).execute();
    }

    /**
     * Renames a saved account name in the database.
     */
    public static void updateLoginData(final Context context, final String name, final String newName, final ResultCallback callback) {
        (new AsyncOperation() {
            @Override
            public Object doInBackground() {
                return doWork();
            }

            public SaveResult doWork() {
                SaveResult result;
                if (LoginDatabase.getInstance().updateName(name, newName)) {
                    // The old name is removed from AccountStore only after the database rename
                    // succeeds; a failed rename reports -1 and leaves the store as it was.
                    AccountStore.getInstance(context).removeAccount(name);
                    result = new SaveResult(0, null);
                } else {
                    result = new SaveResult(-1, "数据更新失败或者没有此数据");
                }

                return result;
            }

            @Override
            public void onPostExecute(Object result) {
                notifyResult((SaveResult) result);
            }

            public void notifyResult(SaveResult result) {
                if (callback == null) {
                    return;
                }

                if (result.code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(result.code, result.message);
                }

            }
        }).execute();
    }

    /**
     * Fetches one record by key and the optional filters, which are passed to queryData unchanged
     * even when null.
     */
    public static void queryLoginData(final int key, final Long userId, final Integer type, final String name, final Long time, final SaveCallback callback) {
        (new AsyncOperation() {
            @Override
            public Object doInBackground() {
                return doWork();
            }

            public LoginInfo doWork() {
                return LoginDatabase.getInstance().queryData(key, userId, type, name, time);
            }

            @Override
            public void onPostExecute(Object result) {
                notifyResult((LoginInfo) result);
            }

            public void notifyResult(LoginInfo result) {
                if (callback == null) {
                    return;
                }

                if (result == null) {
                    // A null record from the database is reported as -4.
                    callback.onFailure(-4, "获取数据获取失败或者没有数据");
                } else {
                    callback.onSuccess(result);
                }

            }
        }).execute();
    }

    /**
     * Fields are mutable so the database task can set code and message after creation: 0 is
     * success, -1 update, -2 insert, -5 delete, -6 null record.
     */
    public static class SaveResult {
        public int code;
        public String message;

        public SaveResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
