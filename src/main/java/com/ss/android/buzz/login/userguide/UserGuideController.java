/*
 * Decides whether a user guide applies to an action and shows it in an activity, taking a callback
 * function.
 */
package com.ss.android.buzz.login.userguide;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface UserGuideController {
    void showUserGuide(AppCompatActivity activity, UserAction action, Function0<Unit> callback);

    boolean shouldShowUserGuide(UserAction action);
}
