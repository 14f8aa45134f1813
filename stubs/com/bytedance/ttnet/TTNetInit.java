// Stand-in for the maker's network stack: its set-up. Every request goes to one base address, the
// system property "ttnet.base_url" (default http://127.0.0.1:8080, a server on this machine).
package com.bytedance.ttnet;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class TTNetInit {
    public static String getBaseUrl() {
        String base = System.getProperty("ttnet.base_url", "http://127.0.0.1:8080");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** The URL with its scheme, host and port replaced by the base address. */
    public static String rebase(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return getBaseUrl() + (url == null || url.startsWith("/") ? "" : "/") + (url == null ? "" : url);
        }
        URI uri = URI.create(url);
        String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        return getBaseUrl() + rest;
    }

    /** The host's addresses, as text. */
    public static List<String> dnsLookup(String host) throws Exception {
        List<String> result = new ArrayList<>();
        for (InetAddress address : InetAddress.getAllByName(host)) {
            result.add(address.getHostAddress());
        }
        return result;
    }
}
