/*
 * Exposes the action bar callback under a listener name, adding no members.
 */
package com.ss.android.buzz.section.interactionbar;

public interface ActionBarListener extends IBuzzActionBarContract.ActionBarCallback {
}
