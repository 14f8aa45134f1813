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

    private transient Exception exception;

    private transient String logId;

    @SerializedName("server_time")
    private String serverTime;

    public BaseResp() {
    }

    /** An answer built in the app, with the exception and log id of the request it came from. */
    public BaseResp(String message, T data, Exception exception, String logId, int errorCode) {
        this.message = message;
        this.data = data;
        this.exception = exception;
        this.logId = logId;
        this.errorCode = errorCode;
    }

    /** A response read field by field from its JSON, before its data is parsed. */
    public BaseResp(String message, String errorMessage, Integer permissionStatus, String serverTime) {
        this.message = message;
        this.errorMessage = errorMessage;
        this.permissionStatus = permissionStatus;
        this.serverTime = serverTime;
    }

    public boolean isSuccess() {
        return "success".equals(message);
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getServerTime() {
        return serverTime;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Integer getPermissionStatus() {
        return permissionStatus;
    }

    public Exception getException() {
        return exception;
    }

    public String getLogId() {
        return logId;
    }
}
