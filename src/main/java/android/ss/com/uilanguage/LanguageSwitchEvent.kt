/*
 * Holds the locale strings from before and after a language switch.
 */
package android.ss.com.uilanguage

class LanguageSwitchEvent(val beforeSelect: String = "", val afterSelect: String = "")
