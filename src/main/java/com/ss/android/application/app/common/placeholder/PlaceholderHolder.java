/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.ss.android.application.app.common.placeholder;

public final class PlaceholderHolder {
}
