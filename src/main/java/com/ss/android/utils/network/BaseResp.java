package com.ss.android.utils.network;

import com.google.gson.annotations.SerializedName;

/** The envelope of the API server's JSON answers: a message ("success" when it worked), the data, and error details. */
public class BaseResp<T> {
    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    @SerializedName("status_code")
    private Integer errorCode;

    @SerializedName("error_message")
    private String errorMessage;

    @SerializedName("permission_status")
    private Integer permissionStatus;

    public boolean isSuccess() {
        return "success".equals(message);
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Integer getPermissionStatus() {
        return permissionStatus;
    }
}
