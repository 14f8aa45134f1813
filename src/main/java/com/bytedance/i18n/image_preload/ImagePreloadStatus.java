/*
 * States of an image preload task, each printed by toString as a lowercase word.
 */
package com.bytedance.i18n.image_preload;

import kotlin.NoWhenBranchMatchedException;

public enum ImagePreloadStatus {
    PREPARE,
    SUCCESS,
    FAIL,
    RUNNING,
    CANCELED;

    @Override
    public String toString() {
        switch (this) {
            case PREPARE:
                return "prepare";
            case SUCCESS:
                return "success";
            case FAIL:
                return "fail";
            case RUNNING:
                return "running";
            case CANCELED:
                return "canceled";
            default:
                // Not reached for the five listed constants; it guards a constant added later
                // without a matching case.
                throw new NoWhenBranchMatchedException();
        }
    }
}
