/*
 * Declares an empty final class with no fields or methods.
 */
package com.ss.android.buzz.kolheader;

public final class KolHeader {
}
