/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.ss.android.buzz.section.interactionbar;

public final class BuzzActionBarHelper {

}
