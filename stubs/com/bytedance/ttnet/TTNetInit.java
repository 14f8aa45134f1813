// Stand-in for the maker's network stack: its set-up. Every request goes to one base address, the
// system property "ttnet.base_url" (default http://127.0.0.1:8080, a server on this machine).
package com.bytedance.ttnet;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class TTNetInit {
    public static String getBaseUrl() {
        String base = System.getProperty("ttnet.base_url", "http://127.0.0.1:8080");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * The URL with its scheme, host and port replaced by the base address. It is read as the HTTP
     * client reads it, so characters that a URL can't hold, such as spaces, are escaped.
     */
    public static String rebase(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return getBaseUrl() + (url == null || url.startsWith("/") ? "" : "/") + (url == null ? "" : url);
        }
        HttpUrl parsed = HttpUrl.get(url);
        String rest = parsed.encodedPath();
        if (parsed.encodedQuery() != null) {
            rest += "?" + parsed.encodedQuery();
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
