/*
 * Declares whether a guide is enabled and what content it shows.
 */
package com.ss.android.buzz.uggather.settings;

public interface GuideConfig {

    boolean isEnabled();

    String getContent();
}
