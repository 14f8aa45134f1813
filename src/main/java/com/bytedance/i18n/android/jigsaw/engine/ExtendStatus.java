package com.bytedance.i18n.android.jigsaw.engine;

/**
 * How the load that gave a feed its cards went: whether it was a refresh, a first page or a load
 * of more, whether it is still loading, worked or was canceled, whether more pages follow, and
 * what the server added (its status code, an extra value, the total count), and for the refresh
 * report its failure, whether it came from the cache or the post-to-stream path, and the
 * compression stats. A new status is a load that has not started.
 */
public class ExtendStatus {
    private boolean success;
    private boolean canceled;
    private boolean loading;
    private boolean ready;
    private boolean loaded;
    private boolean empty;
    private boolean firstPage;
    private boolean refresh;
    private boolean loadMore;
    private boolean hasMore;
    private int loadState;
    private int totalCount;
    private Integer statusCode;
    private Integer extra;
    private Exception exception;
    private boolean postToStream;
    private boolean fromCache;
    private Object compressStatsInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The load ended without its page: it failed, and was not canceled. */
    public boolean isError() {
        return loaded && !success && !canceled;
    }

    /** The text that the load gives for an empty feed; the feeds' loads give none, so pages show their own. */
    public String emptyHint() {
        return "";
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getExtra() {
        return extra;
    }

    public void setExtra(Integer extra) {
        this.extra = extra;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public boolean isPostToStream() {
        return postToStream;
    }

    public void setPostToStream(boolean postToStream) {
        this.postToStream = postToStream;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public Object getCompressStatsInfo() {
        return compressStatsInfo;
    }

    public void setCompressStatsInfo(Object compressStatsInfo) {
        this.compressStatsInfo = compressStatsInfo;
    }
}
