// Stand-in for the maker's JS bridge SDK: the context of one call from a page.
package com.bytedance.sdk.bridge.model;

public interface IBridgeContext extends d {
}
