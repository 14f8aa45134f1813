/*
 * Four transitions between skinned and unskinned categories while sliding.
 */
package com.ss.android.buzz.home.category.util;

public enum CategorySlidingAction {
    FROM_NOSKIN_TO_SKIN, FROM_SKIN_TO_SKIN, FROM_NOSKIN_TO_NOSKIN, FROM_SKIN_TO_NOSKIN;
}
