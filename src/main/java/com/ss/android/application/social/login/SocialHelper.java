/*
 * Empty class used only as an EventBus event type; AccountServiceImpl's profile update subscriber
 * waits for it.
 */
package com.ss.android.application.social.login;

public final class SocialHelper {

}
