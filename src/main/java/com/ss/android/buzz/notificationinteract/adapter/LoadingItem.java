/*
 * BaseInteractItem subtype with no fields, used as a marker for a loading row.
 */
package com.ss.android.buzz.notificationinteract.adapter;

public final class LoadingItem extends BaseInteractItem {

}
