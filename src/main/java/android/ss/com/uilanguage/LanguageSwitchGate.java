/*
 * Declares a single boolean query, isEnabled, that implementing classes answer.
 */
package android.ss.com.uilanguage;

public interface LanguageSwitchGate {
    boolean isEnabled();
}
