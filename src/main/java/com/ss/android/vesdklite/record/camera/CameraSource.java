/*
 * Contract for a camera feed: register a RecordCallback for frames, then query running state,
 * preview size and rotation.
 */
package com.ss.android.vesdklite.record.camera;

import com.ss.android.vesdklite.record.utils.RecordCallback;
import com.ss.android.vesdklite.utils.VESize;

public interface CameraSource {

    void setFrameListener(final RecordCallback frameListener);
    boolean isRunning();
    VESize getPreviewSize ();
    int getRotation();
}
