/*
 * Receives a single BucketInfo through onResult.
 */
package com.bytedance.mediachooser;

import com.bytedance.mediachooser.model.BucketInfo;

public interface MediaCallback {

    void onResult(BucketInfo bucketInfo);
}
