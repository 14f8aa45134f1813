/*
 * Joins the immersive content holder contract with the action bar listener.
 */
package com.ss.android.buzz.section.interactionbar;

import com.ss.android.buzz.immersive.content.ImmersiveContentHolder;

public interface ImmersiveActionBarListener extends ImmersiveContentHolder.ImmersiveContentHolderContract, ActionBarListener {

}
