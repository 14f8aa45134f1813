/*
 * Requests lucky-draw data, saves the returned data block to preferences, and hands the listener
 * either a parsed BigRedPacketModel or an error code. The work runs on whichever thread calls
 * run(), and every callback is posted to the main thread. The request URL is the wrapped
 * lucky-draw URL plus an optional invite_status flag and, when the app config enables it, the
 * stored invite code. Each exit path posts exactly one callback: 90001 for an empty response, the
 * server's err_no and err_tips for a non-success status, 90002 when data is absent, 90003 for
 * anything thrown, and otherwise onSuccess.
 */
package com.bytedance.ug.sdk.luckycat.impl.fetch.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.AppConfig;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatInviteManager;
import com.bytedance.ug.sdk.luckycat.impl.redpacket.model.BigRedPacketModel;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatPrefs;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatResponseUtils;

import org.json.JSONObject;

public class InviteInfoTask implements Runnable {

    private InviteInfoListener listener;

    /**
     * When true, the request carries invite_status=1; when false, the parameter is left out rather
     * than sent as 0.
     */
    private boolean inviteStatus;

    public InviteInfoTask(boolean inviteStatus, InviteInfoListener listener) {
        this.listener = listener;
        this.inviteStatus = inviteStatus;
    }

    @Override
    public void run() {
        // Bound to the main looper, so every callback below runs on the main thread no matter
        // which thread calls run().
        Handler handler = new Handler(Looper.getMainLooper());
        try {

            String url = LuckyCatConfigManager.getInstance().getTaskLuckyDrawUrl();
            String wrappedUrl = LuckyCatConfigManager.getInstance().wrapUrl(url, true);

            StringBuilder stringBuilder = new StringBuilder(wrappedUrl);
            if (inviteStatus) {
                stringBuilder.append("&invite_status=1");
            }

            AppConfig appConfig = LuckyCatConfigManager.getInstance().getAppConfig();
            // The invite code is added only when an app config exists, invite codes are enabled in
            // it, and the stored code is non-empty; a null config skips this step without error.
            if (appConfig != null && appConfig.isInviteCodeEnabled()) {
                String code = LuckyCatInviteManager.getInstance().getInviteCode();
                if (!TextUtils.isEmpty(code)) {
                    stringBuilder.append("&invite_code");
                    stringBuilder.append("=");
                    stringBuilder.append(code);
                }
            }
            // Blocking request on the current thread; both a null and an empty result count as
            // failure 90001 with an empty message.
            String response = LuckyCatConfigManager.getInstance().getEncodedData(20480, stringBuilder.toString());
            if (TextUtils.isEmpty(response)) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(90001, "");
                        }
                    }
                });
                return;
            }

            // A malformed body throws here and reaches the catch block, which reports it as 90003.
            final JSONObject json = new JSONObject(response);
            if (!LuckyCatResponseUtils.isSuccess(json)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read on the main thread; if the server omits the fields, optInt gives 0
                        // and optString gives an empty string.
                        int errorCode = json.optInt("err_no");
                        String message = json.optString("err_tips");
                        if (listener != null) {
                            listener.onFailure(errorCode, message);
                        }
                    }
                });
                return;
            }
            final JSONObject data = json.optJSONObject("data");
            if (data == null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailure(90002, "data null");
                        }
                    }
                });
                return;
            }
            // The cache is cleared before parsing, so a fromJson failure leaves no stale entry
            // from an earlier request, and the catch reports it as 90003. The raw data is stored
            // only after the parse succeeds.
            LuckyCatPrefs.getInstance().putString("key_big_red_packet_data", "");
            final BigRedPacketModel model = BigRedPacketModel.fromJson(data);
            LuckyCatPrefs.getInstance().putString("key_big_red_packet_data", data.toString());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccess(model);
                    }
                }
            });
        } catch (Throwable e) {
            // Catches Throwable, so JSON errors, runtime exceptions and errors all end as 90003
            // with the exception's text as the message.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(90003, e.toString());
                    }
                }
            });
        }
    }

    /**
     * Both methods are called on the main thread. With a null listener the task still makes the
     * request and writes the preference.
     */
    public interface InviteInfoListener {
        void onSuccess(BigRedPacketModel model);

        void onFailure(int code, String message);
    }

}
