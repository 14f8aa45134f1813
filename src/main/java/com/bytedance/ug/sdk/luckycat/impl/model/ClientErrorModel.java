package com.bytedance.ug.sdk.luckycat.impl.model;

/** How a client-side action that a page asked for ended: code 0 is success, else the error and its message. */
public class ClientErrorModel {
    public int errorCode;
    public String errorMessage;

    public ClientErrorModel(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
