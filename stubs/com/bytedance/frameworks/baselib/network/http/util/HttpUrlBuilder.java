// Stand-in for the maker's network stack: adds query parameters to a URL.
package com.bytedance.frameworks.baselib.network.http.util;

public class HttpUrlBuilder extends UrlBuilder {
    public HttpUrlBuilder(String url) {
        super(url);
    }
}
