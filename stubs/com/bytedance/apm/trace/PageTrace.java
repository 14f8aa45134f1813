// Stand-in for the performance monitor's page trace (the maker's APM, not rebuilt): it only names
// the page that it traces; nothing is measured or reported.
package com.bytedance.apm.trace;

public class PageTrace {
    private final String pageName;

    public PageTrace(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
