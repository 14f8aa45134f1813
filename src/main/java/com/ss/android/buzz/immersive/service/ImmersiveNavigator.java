/*
 * Single-method contract for opening from a Context. It takes a category, a flag, two long ids, a
 * label, a category type, event parameters and a callback that receives a Bundle.
 */
package com.ss.android.buzz.immersive.service;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.framework.statistic.params.EventParamHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ImmersiveNavigator {
    void open(Context context, String category, boolean flag, long firstId, long secondId, String label, ImmersiveCategoryType immersiveCategoryType, EventParamHelper eventParamHelper, Function1<? super Bundle, Unit> extrasBuilder);
}
