/*
 * Holds the fields of a search_result event as getter and setter pairs, which Gson writes under
 * their SerializedName keys. The page's EventParamHelper is kept alongside them in memory only.
 * Nothing is computed here: each value is whatever the caller set, or null if it was never set.
 */
package com.bytedance.i18n.search.statistics;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * The outcome of one search result request. The search position, entry and result come from the
 * page's EventParamHelper (see addSearchResultParams).
 */
public class SearchResultEvent extends AsyncEvent {
    /**
     * Transient, so Gson leaves it out of the event body; it stays reachable through
     * getEventParams.
     */
    private final transient EventParamHelper eventParams;

    @SerializedName("keyword")
    private String keyword;
    @SerializedName("search_id")
    private String searchId;
    @SerializedName("search_module_type")
    private String searchModuleType;
    @SerializedName("module_type")
    private String moduleType;
    @SerializedName("search_pre_group_id")
    private String searchPreGroupId;
    /**
     * Kept as a String rather than a number, so a count of 20 goes out as the JSON string "20".
     */
    @SerializedName("result_count")
    private String resultCount;
    /**
     * The key is sent exactly as net_work_available, so renaming it changes what is reported. As
     * an Integer it can also stay null, which is different from 0.
     */
    @SerializedName("net_work_available")
    private Integer networkAvailable;
    @SerializedName("aladdin_id")
    private String aladdinId;

    public SearchResultEvent() {
        // After this constructor eventParams is null, and getEventParams returns null.
        this(null);
    }

    public SearchResultEvent(EventParamHelper eventParams) {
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

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getSearchModuleType() {
        return searchModuleType;
    }

    public void setSearchModuleType(String searchModuleType) {
        this.searchModuleType = searchModuleType;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getSearchPreGroupId() {
        return searchPreGroupId;
    }

    public void setSearchPreGroupId(String searchPreGroupId) {
        this.searchPreGroupId = searchPreGroupId;
    }

    public String getResultCount() {
        return resultCount;
    }

    public void setResultCount(String resultCount) {
        this.resultCount = resultCount;
    }

    public Integer getNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(Integer networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public String getAladdinId() {
        return aladdinId;
    }

    public void setAladdinId(String aladdinId) {
        this.aladdinId = aladdinId;
    }

    @Override
    public String getEventName() {
        return "search_result";
    }
}
