/*
 * Declares one callback that receives a Locale for implementations to apply.
 */
package android.ss.com.uilanguage;

import java.util.Locale;

public interface LocaleApplier {
    void apply(Locale locale);
}
