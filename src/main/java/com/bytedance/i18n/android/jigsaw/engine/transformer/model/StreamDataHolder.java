/*
 * Holds one parsed page as mutable state: a parser fills it through the setters, and readers take
 * it through the getters. The five list accessors all return the same list object, not a copy, so
 * a change made through any of them, or to a list passed to setCells or setItems, shows through
 * all of them.
 */
package com.bytedance.i18n.android.jigsaw.engine.transformer.model;

import com.bytedance.i18n.android.jigsaw.engine.base.model.ConfigModel;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a feed stream as the engine parsed it: its cells in order, whether more pages
 * follow, and what the server said about the page. The cells are read as items, list or cards too.
 */
public class StreamDataHolder<DATA> {
    /**
     * Starts as an empty list, so a holder that was never filled reads as a page with no cells;
     * setCells or setItems with null replaces it with null.
     */
    private List<DATA> cells = new ArrayList<>();
    /**
     * False until set, so an unfilled page says that no more pages follow.
     */
    private boolean hasMore;
    private long sessionImprId;
    /**
     * Null until set, like configModel; the numeric fields start at 0.
     */
    private JsonObject latencyInfo;
    private int totalNumber;
    private long moduleOffset;
    private ConfigModel configModel;

    public List<DATA> getCells() {
        return cells;
    }

    public void setCells(List<DATA> cells) {
        this.cells = cells;
    }

    public List<DATA> getItems() {
        return cells;
    }

    public void setItems(List<DATA> items) {
        this.cells = items;
    }

    public List<DATA> getList() {
        return cells;
    }

    public List<DATA> getCellList() {
        return cells;
    }

    public List<DATA> cards() {
        return cells;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public long getSessionImprId() {
        return sessionImprId;
    }

    public void setSessionImprId(long sessionImprId) {
        this.sessionImprId = sessionImprId;
    }

    public JsonObject getLatencyInfo() {
        return latencyInfo;
    }

    public void setLatencyInfo(JsonObject latencyInfo) {
        this.latencyInfo = latencyInfo;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public long getModuleOffset() {
        return moduleOffset;
    }

    public void setModuleOffset(long moduleOffset) {
        this.moduleOffset = moduleOffset;
    }

    public ConfigModel getConfigModel() {
        return configModel;
    }

    public void setConfigModel(ConfigModel configModel) {
        this.configModel = configModel;
    }
}
