package com.ss.android.buzz.event;

import com.ss.android.buzz.model.SearchBaseResponse;

/**
 * A search result page as the repository hands it on: the parsed response and the timings of its
 * request, for the result report (null when they could not be read).
 */
public class SearchResultBundle {
    private SearchBaseResponse response;
    private ResultReportParams timingInfo;

    public SearchBaseResponse getResponse() {
        return response;
    }

    public SearchBaseResponse getBaseResponse() {
        return response;
    }

    public void setResult(SearchBaseResponse response) {
        this.response = response;
    }

    public ResultReportParams getTimingInfo() {
        return timingInfo;
    }

    public void setTimingInfo(ResultReportParams timingInfo) {
        this.timingInfo = timingInfo;
    }
}
