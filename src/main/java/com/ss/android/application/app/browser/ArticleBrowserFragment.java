/*
 * Hosts a web article page and ties it to follow state and app-wide events. onActivityCreated()
 * wires everything up in order. It reads the category argument, registers with
 * SubscriptionManager, installs a schema listener that turns successful FollowDidUpdate events
 * into manager adds or updates, and attaches a HybridBridge whose JS url events are re-posted on
 * the default EventBus as UrlEvent. Changes coming back through notifySubscriptionChanged() reach
 * the page only for one category. shouldRefresh is raised in onResume() and lowered in onPause().
 */
package com.ss.android.application.app.browser;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.business.subscription.service.manager.SubscriptionManager;
import com.ss.android.application.app.event.UrlEvent;
import com.ss.android.application.app.schema.SchemaEvents;
import com.ss.android.application.subscription.FollowStateListener;
import com.ss.android.application.subscription.SubscriptionEvent;
import com.ss.android.framework.hybird.HybridBridge;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges follow state both ways: page FollowDidUpdate events update SubscriptionManager, and
 * manager changes are pushed back to the page. The listener added in onActivityCreated() is removed in onDestroy().
 */
public class ArticleBrowserFragment extends BrowserFragment implements FollowStateListener {
    /**
     * Taken from the "category" argument in onActivityCreated(), and stays null when the fragment
     * has no arguments. notifySubscriptionChanged() compares it against "72" to decide whether to
     * notify the page.
     */
    public String category;
    public boolean shouldRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        // canRefresh() always returns true here, so every onResume() call sets shouldRefresh; subclasses
        // can override it to opt out.
        if (canRefresh()) {
            shouldRefresh = true;
        }
        applyWebViewBackground();
    }

    public boolean canRefresh() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag raised in onResume(); nothing else here reads it.
        if (shouldRefresh) {
            shouldRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener() in onActivityCreated(), so the singleton manager stops calling
        // into this fragment once it is destroyed.
        SubscriptionManager.getInstance().removeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // An activity implementing AttachListener is handed this fragment once the activity
        // exists; other hosts are simply not told.
        if (activity instanceof AttachListener) {
            ((AttachListener) activity).onAttachFragment(this);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getString("category");
        }
        SubscriptionManager.getInstance().addListener(this);

        webBridge.addSchemaListener(new SchemaEvents.SchemaListener() {
            @Override
            public void onSchemaEvent(boolean success, Map<String, String> data, String event) {
                if ("FollowDidUpdate".equals(event) && success) {
                    try {
                        // A null data map becomes "" and is parsed with 0 as the fallback, so an
                        // absent key still yields an id. For example, data {"key":"123"} gives
                        // sourceId 123.
                        long sourceId = StringUtils.string2Long(data != null ? data.get("key") : "", 0);
                        // An unknown id is added as a fresh SubscriptionEvent and a known one is
                        // only updated, so the manager never gets a duplicate entry. Any exception
                        // here is swallowed so a bad payload cannot escape the schema callback.
                        if (!SubscriptionManager.getInstance().contains(sourceId)) {
                            SubscriptionEvent subscriptionEvent = new SubscriptionEvent();
                            subscriptionEvent.setSourceId(sourceId);
                            SubscriptionManager.getInstance().add(subscriptionEvent);
                        } else {
                            SubscriptionManager.getInstance().update(sourceId);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        });

        // Each url the page's JS reports is wrapped in a UrlEvent and posted on the default
        // EventBus for other components to handle.
        HybridBridge bridge = new HybridBridge(getActivity());
        bridge.setCallback(new HybridBridge.JsEventCallback() {
            @Override
            public void onEvent(String url) {
                UrlEvent urlEvent = new UrlEvent();
                urlEvent.setUrl(url);
                EventBus.getDefault().post(urlEvent);
            }
        });
        webBridge.addBridge(bridge);
    }

    @Override
    public void notifySubscriptionChanged(long sourceId, boolean followed) {
        // The page is told only when category is "72". followed becomes 1 or 0 under
        // "hasSubscribed", so sourceId 5 unfollowed sends {hasSubscribed:0, sourceId:5}.
        if ("72".equals(category)) {
            Map<String, Object> data = new HashMap<>();
            data.put("hasSubscribed", followed ? 1 : 0);
            data.put("sourceId", sourceId);
            webBridge.sendEvent("SubscriptionDidUpdate", data);
        }
    }

    @Override
    public boolean isCommonParams() {
        return true;
    }

    /**
     * Implemented by a host activity that wants a reference to this fragment when
     * onActivityCreated() runs.
     */
    public interface AttachListener {
        void onAttachFragment(ArticleBrowserFragment fragment);
    }
}
