package com.bytedance.im.core.model;

/**
 * Why a request of the IM core failed: its code, HTTP status, message and the request that failed.
 */
public class ResponseError {
    private final int code;
    private final int statusCode;
    private final String message;
    private final int operationType;
    /** What a server's answer adds (check result, log id, extra); null for errors of this client. */
    public Long checkCode;
    public String checkMsg;
    public String logId;
    public String ext;
    public Throwable throwable;

    public ResponseError(int code, int statusCode, String message, int operationType) {
        this.code = code;
        this.statusCode = statusCode;
        this.message = message;
        this.operationType = operationType;
    }

    public int getCode() {
        return code;
    }

    /** The HTTP status of the failed request, 0 when none was made. */
    public int getStatusCode() {
        return statusCode;
    }

    /** The request (IMCMD value) that failed. */
    public int getOperationType() {
        return operationType;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return statusCode;
    }

    public String getStatusMsg() {
        return message;
    }

    public Long getCheckCode() {
        return checkCode;
    }

    public String getCheckMsg() {
        return checkMsg;
    }

    public String getLogId() {
        return logId;
    }

    public String getExt() {
        return ext;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
