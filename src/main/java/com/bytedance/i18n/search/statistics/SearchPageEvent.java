/*
 * Carries the keyword, preset word and preset word id of a search_page event, with the page's
 * EventParamHelper kept beside them. Gson writes the three annotated fields. The helper is
 * transient, so it stays out of the serialized form and is only handed back through
 * getEventParams.
 */
package com.bytedance.i18n.search.statistics;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * A search result page shown. The search position, entry and network state come from the page's
 * EventParamHelper (see addSearchPageParams).
 */
public class SearchPageEvent extends AsyncEvent {
    private final transient EventParamHelper eventParams;

    @SerializedName("keyword")
    private String keyword;
    @SerializedName("preset_word")
    private String presetWord;
    @SerializedName("preset_word_id")
    private String presetWordId;

    public SearchPageEvent() {
        // The no-argument form leaves eventParams null, so callers of getEventParams must handle
        // null.
        this(null);
    }

    public SearchPageEvent(EventParamHelper eventParams) {
        this.eventParams = eventParams;
    }

    public EventParamHelper getEventParams() {
        return eventParams;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPresetWord() {
        return presetWord;
    }

    public void setPresetWord(String presetWord) {
        this.presetWord = presetWord;
    }

    public String getPresetWordId() {
        return presetWordId;
    }

    public void setPresetWordId(String presetWordId) {
        this.presetWordId = presetWordId;
    }

    @Override
    public String getEventName() {
        return "search_page";
    }
}
