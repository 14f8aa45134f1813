// Stand-in for the maker's dynamic UI engine (not rebuilt here): told of a page's load steps.
package com.lynx.tasm;

public class LynxViewClient {
    public void onPageStart(String url) {}

    public void onLoadSuccess() {}

    public void onFirstScreen() {}

    public void onPageUpdate() {}

    public void onReceivedError(String info) {}
}
