/*
 * Rewrites request URLs to replacement hosts. A URL's host is looked up in hostToGroup, and the
 * group's entry in httpDomains or httpsDomains becomes the new host, keeping scheme and port.
 * Hosts listed in domains are returned untouched. Refresh bookkeeping is kept in timestamps and a
 * loading flag: refreshDomains decides from the expiry and retry windows whether to mark a load,
 * and onMessage clears that flag on message 101 or 102. Outside the main process, updateDomains
 * only starts a one-time thread that sets lastUpdateTime.
 */
package com.ss.android.framework.service;

import android.content.Context;
import android.os.Message;

import com.bytedance.i18n.business.framework.services.api.domain.DomainService;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.region.RegionManager;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.thread.ThreadHandlers;
import com.bytedance.i18n.sdk.core.thread.runnable.NamedRunnable;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.i18n.sdk.core.utils.optimize.MessageHandler;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.bytedance.ttnet_wrapper.service.ServiceManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.client.utils.URIUtils;

@ServiceBinding(service = DomainService.class)
public class DomainRewriter implements DomainService, MessageHandler.MessageCallback, ServiceManager.SSCallback {
    // Hosts of the domain config service; URLs on these hosts are never rewritten.
    public static String[] domains;
    /**
     * Read once when the class initializes; getDeviceId returns this snapshot, not a fresh value.
     */
    public static String deviceId;

    public static List<String> hosts = new ArrayList<>();
    /**
     * Cleared by the first refreshDomains call, which also zeroes both timestamps so that first
     * check always counts as expired.
     */
    public boolean firstLoad = true;
    public boolean loading = false;
    public long lastUpdateTime = 0;
    public long lastAttemptTime = 0;

    /**
     * Set from whether construction happens in the main process; it picks between refreshDomains
     * and the one-time path in updateDomains, and whether rewriteHttpUrl calls checkExpiry.
     */
    public final boolean overseas;
    public final Context context;

    public volatile boolean domainsLoaded = false;

    public HashMap<String, String> httpDomains = new HashMap<>();
    public HashMap<String, String> httpsDomains = new HashMap<>();

    public HashMap<String, String> hostToGroup = new HashMap<>();

    static {
        // The list of config hosts depends on the region when the class loads; the first entry is
        // the same in both regions.
        if (RegionManager.RegionHelper.getRegionInfo(AppContextHolder.getInstance().getApplication()).isSgRegion()) {
            domains = new String[]{"config-one.example", "config-two-alt.example", "config-three-alt.example"};
        } else {
            domains = new String[]{"config-one.example", "config-two.example", "config-three.example"};
        }
        deviceId = AppContextHolder.getInstance().getDeviceId();
    }

    public DomainRewriter() {
        overseas = CoreUtils.ProcessUtils.isMainProcess();
        context = AppContextHolder.getInstance().getApplication();
        // Registers this instance with ServiceManager as soon as it is constructed.
        ServiceManager.regesterSSCallback(this);
    }

    @Override
    public void refreshDomainConfig(Context context) {
        // The context argument is ignored; this always asks for an immediate refresh.
        updateDomains(true);
    }

    /**
     * Returns the device id.
     */
    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public void refreshDomainsAsync() {
        // Posts a non-forced update to the background handler; onMessage uses it to retry after
        // the first load.
        ThreadHandlers.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                updateDomains(false);
            }
        });
    }

    public synchronized void checkExpiry() {
        // if > 1 hr
        if (System.currentTimeMillis() - lastUpdateTime > 60L * 60L * 1000L) {
            lastUpdateTime = System.currentTimeMillis();
        }
    }


    private void markLoading(boolean update) {
        loading = true;
        // The attempt time is recorded only when update is true, so only those attempts start the
        // two-minute wait in refreshDomains.
        if (update) {
            lastAttemptTime = System.currentTimeMillis();
        }
    }

    @Override
    public void updateDomains(boolean immediate) {
        if (overseas) {
            refreshDomains(immediate);
        } else {
            // 非海外进程只在启动后进行一次lazy load
            if (lastUpdateTime <= 0L) {
                new NamedRunnable("LoadDomainConfig4Other-Thread") {
                    @Override
                    public void run() {
                        checkExpiry();
                    }
                }.start();
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Message 101 clears loading and stamps the update time; 102 clears loading only. Both
            // ask for another refresh only while firstLoad is still set.
            case 101:
                loading = false;
                lastUpdateTime = System.currentTimeMillis();
                if (firstLoad) {
                    refreshDomainsAsync();
                }
                break;
            case 102:
                loading = false;
                if (firstLoad) {
                    refreshDomainsAsync();
                }
                break;
        }
    }

    private void refreshDomains(boolean force) {
        // No new load is marked while one is already in progress, and loading stays true until
        // onMessage receives 101 or 102.
        if (loading) {
            return;
        }

        if (firstLoad) {
            // force load immediately
            lastUpdateTime = 0;
            lastAttemptTime = 0;
            firstLoad = false;
        }

        // Refresh every 3 hours when forced, otherwise every 12 hours
        long expiry = force ? (3L * 60L * 60L * 1000L) : (12L * 60L * 60L * 1000L);

        long now = System.currentTimeMillis();
        // allow another try if 2 minutes has been past
        boolean allowAttempt = now - lastAttemptTime > (2L * 60L * 1000L);
        boolean expired = now - lastUpdateTime > expiry;
        // Example: forced, last update 4 hours ago, last attempt 1 minute ago, so expired is true
        // but allowAttempt is false and nothing happens; 3 minutes after that attempt, a load
        // would be marked.
        if (expired && allowAttempt) {
            boolean dForce = CoreUtils.NetworkUtils.isNetworkAvailable();
            // A load is marked when no domains are loaded yet or the network is up. Without a
            // network the attempt time stays unchanged, so the two-minute retry wait does not
            // start.
            if (!domainsLoaded || dForce) {
                markLoading(dForce);
            }
        }
    }

    @Override
    public String rewriteHttpsUrl(String u) {
        // Null or empty input is returned as is.
        if (StringUtils.isEmpty(u)) {
            return u;
        }
        try {
            URI uri = URI.create(u);
            String host = uri.getHost();
            // rewrite
            int port = uri.getPort();
            String scheme = uri.getScheme();
            for (String s : domains) {
                if (s.equals(host)) {
                    // already a domain, return
                    return u;
                }
            }
            String group = hostToGroup.get(host);
            String rehost = null;
            if (group != null && httpsDomains != null) {
                rehost = httpsDomains.get(group);
            }

            // With no group or no replacement host, the URL is returned unchanged.
            if (!StringUtils.isEmpty(rehost)) {
                u = URIUtils.rewriteURI(uri, new HttpHost(rehost, port, scheme)).toString();
            }
            return u;
        } catch (Exception ex) {
            return u;
        }
    }

    /**
     * Switch an URL to a different host
     *
     * @param u the original URL
     */
    @Override
    public String rewriteHttpUrl(String u) {
        if (StringUtils.isEmpty(u)) {
            return u;
        }
        try {
            URI uri = URI.create(u);
            String host = uri.getHost();
            // rewrite
            int port = uri.getPort();
            String scheme = uri.getScheme();
            for (String s : domains) {
                if (s.equals(host)) {
                    // already a domain, return
                    return u;
                }
            }
            if (!overseas) {
                // Outside the main process, every rewrite that gets past the domains check
                // refreshes the hourly timestamp.
                checkExpiry();
            }
            String group;
            String rehost = null;
            // The map lookups happen under this object's monitor, the same lock that checkExpiry
            // takes.
            synchronized (this) {
                group = hostToGroup.get(host);
                if (group != null && httpDomains != null) {
                    rehost = httpDomains.get(group);
                }
            }
            if (!StringUtils.isEmpty(rehost)) {
                u = URIUtils.rewriteURI(uri, new HttpHost(rehost, port, scheme)).toString();
            }
            return u;
        } catch (Exception ex) {
        }
        // Reached only after an exception; the original input is returned.
        return u;
    }
}
