package com.bytedance.i18n.search.model;

import com.google.gson.annotations.SerializedName;

/**
 * The common part of the search responses: whether the server answered with success, and the
 * error the request failed with, if any (set by the client, never parsed).
 */
public class SearchBaseModel {
    @SerializedName("success")
    private Boolean success;

    private transient Exception error;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public void setException(Exception exception) {
        setError(exception);
    }
}
