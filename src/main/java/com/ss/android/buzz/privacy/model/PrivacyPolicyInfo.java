/*
 * Empty final model class with no fields or methods declared.
 */
package com.ss.android.buzz.privacy.model;

public final class PrivacyPolicyInfo {}
