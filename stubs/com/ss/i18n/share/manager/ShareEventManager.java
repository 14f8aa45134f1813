// Stand-in for the maker's share SDK: the listeners told when a share found its model.
package com.ss.i18n.share.manager;

import com.ss.i18n.share.model.IPollenModel;
import com.ss.i18n.share.service.ShareContext;
import com.ss.i18n.share.service.ShareEventListener;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareEventManager {
    private static final CopyOnWriteArrayList<ShareEventListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addListener(ShareEventListener listener) { LISTENERS.addIfAbsent(listener); }

    public static void removeListener(ShareEventListener listener) { LISTENERS.remove(listener); }

    public static void notifyMatch(Map<String, Object> param, ShareContext context, IPollenModel model) {
        for (ShareEventListener listener : LISTENERS) {
            listener.onShareMatch(param, context, model);
        }
    }
}
