// Stand-in for the maker's share SDK: the running shares (sessions) and their callbacks. A share is
// started with start(); the share activity makes the platform's handler, and the handler ends the
// session with finishShare or failShare, which tell the session's and the global callbacks, and the
// observers and event listeners that the app binds.
package com.ss.i18n.share.manager;

import android.content.Context;
import android.content.Intent;

import com.ss.i18n.share.model.IPollenModel;
import com.ss.i18n.share.service.IShareEventListener;
import com.ss.i18n.share.service.PollenShareCallback;
import com.ss.i18n.share.service.PollenShareObserver;
import com.ss.i18n.share.service.PollenSharePlatform;
import com.ss.i18n.share.service.PollenShareService;
import com.ss.i18n.share.util.ShareAppChecker;
import com.ss.i18n.share.view.PollenActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareManager {
    public static class Session {
        public final IPollenModel model;
        public final PollenShareService shareContext;
        public final Map<String, Object> eventMap;
        public final List<PollenShareCallback> callbacks;

        Session(IPollenModel model, PollenShareService shareContext, Map<String, Object> eventMap, List<PollenShareCallback> callbacks) {
            this.model = model;
            this.shareContext = shareContext;
            this.eventMap = eventMap;
            this.callbacks = callbacks;
        }

        List<PollenShareCallback> all() {
            List<PollenShareCallback> result = new ArrayList<>(callbacks);
            result.addAll(GLOBAL);
            return result;
        }
    }

    /** Whether the platform's app is installed (the system share sheet always is). */
    public static class ShareChecker {
        private static final Map<PollenSharePlatform, String> PACKAGES = new HashMap<>();

        static {
            PACKAGES.put(PollenSharePlatform.WHATSAPP, "com.whatsapp");
            PACKAGES.put(PollenSharePlatform.WHATSAPP_CONTACT, "com.whatsapp");
            PACKAGES.put(PollenSharePlatform.FACEBOOK, "com.facebook.katana");
            PACKAGES.put(PollenSharePlatform.FACEBOOK_STORY, "com.facebook.katana");
            PACKAGES.put(PollenSharePlatform.FB_MESSAGER, "com.facebook.orca");
            PACKAGES.put(PollenSharePlatform.INS, "com.instagram.android");
            PACKAGES.put(PollenSharePlatform.INS_STORY, "com.instagram.android");
            PACKAGES.put(PollenSharePlatform.YOUTUBE, "com.google.android.youtube");
            PACKAGES.put(PollenSharePlatform.TWITTER, "com.twitter.android");
            PACKAGES.put(PollenSharePlatform.TELEGRAM, "org.telegram.messenger");
            PACKAGES.put(PollenSharePlatform.SNAPCHAT, "com.snapchat.android");
            PACKAGES.put(PollenSharePlatform.LINE, "jp.naver.line.android");
            PACKAGES.put(PollenSharePlatform.ZALO, "com.zing.zalo");
            PACKAGES.put(PollenSharePlatform.KAKAO_TALK, "com.kakao.talk");
            PACKAGES.put(PollenSharePlatform.KAKAO_STORY, "com.kakao.story");
            PACKAGES.put(PollenSharePlatform.XENDER, "cn.xender");
        }

        public static boolean isInstalled(PollenSharePlatform platform, Context context) {
            String packageName = PACKAGES.get(platform);
            return packageName == null || ShareAppChecker.isInstalled(context, packageName);
        }
    }

    private static final List<PollenShareCallback> GLOBAL = new CopyOnWriteArrayList<>();
    private static final Map<Integer, Session> SESSIONS = new ConcurrentHashMap<>();

    public static void addCallback(PollenShareCallback callback) { GLOBAL.add(callback); }

    public static void removeCallback(PollenShareCallback callback) { GLOBAL.remove(callback); }

    /** Opens a session for the model and starts the share activity for it. */
    public static void start(Context context, PollenShareService shareContext, IPollenModel model,
                             Map<String, Object> eventMap, List<PollenShareCallback> callbacks) {
        Session session = new Session(model, shareContext, eventMap == null ? new HashMap<String, Object>() : eventMap,
                callbacks == null ? new ArrayList<PollenShareCallback>() : new ArrayList<>(callbacks));
        SESSIONS.put(model.modelId(), session);
        for (PollenShareCallback callback : session.all()) {
            callback.onShareStart(session.eventMap, shareContext);
        }
        for (Object observer : PollenActivity.bound(PollenShareObserver.class)) {
            ((PollenShareObserver) observer).onShareStart(session.eventMap, shareContext);
        }
        for (Object listener : PollenActivity.bound(IShareEventListener.class)) {
            ((IShareEventListener) listener).onShareStart(session.eventMap, shareContext);
        }
        Intent intent = new Intent(context, PollenActivity.class).putExtra(PollenActivity.EXTRA_MODEL, model);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Session findSession(IPollenModel model) {
        return model == null ? null : SESSIONS.get(model.modelId());
    }

    public static void finishShare(IPollenModel model) {
        Session session = model == null ? null : SESSIONS.remove(model.modelId());
        if (session != null) {
            for (PollenShareCallback callback : session.all()) {
                callback.onSuccess(session.eventMap, session.shareContext, model);
            }
            for (Object observer : PollenActivity.bound(PollenShareObserver.class)) {
                ((PollenShareObserver) observer).onShareSdkResult(session.eventMap, session.shareContext, model);
            }
            for (Object listener : PollenActivity.bound(IShareEventListener.class)) {
                ((IShareEventListener) listener).onShareComplete(session.eventMap, session.shareContext, model);
            }
        }
    }

    public static void failShare(IPollenModel model, Throwable error) {
        Session session = model == null ? null : SESSIONS.remove(model.modelId());
        if (session != null) {
            for (PollenShareCallback callback : session.all()) {
                callback.onFail(session.eventMap, error, session.shareContext, model);
            }
            for (Object observer : PollenActivity.bound(PollenShareObserver.class)) {
                ((PollenShareObserver) observer).onShareSdkFailed(session.eventMap, error, session.shareContext, model);
            }
            for (Object listener : PollenActivity.bound(IShareEventListener.class)) {
                ((IShareEventListener) listener).onShareError(session.eventMap, error, session.shareContext, model);
            }
        }
    }
}
