/*
 * Declares a no-argument onUpdate callback that listeners implement to hear of updates.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification;

public interface CollectionOfNotificationListener {

    void onUpdate();
}
