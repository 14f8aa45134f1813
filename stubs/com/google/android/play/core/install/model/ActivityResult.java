// Stand-in for Google's Play Core library (not served; no store here): results of the update flow's screen.
package com.google.android.play.core.install.model;

public class ActivityResult {
    public static final int RESULT_IN_APP_UPDATE_FAILED = 1;
}
