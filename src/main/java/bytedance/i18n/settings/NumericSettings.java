/*
 * Declares three integer values and an on/off flag for a settings source.
 */
package bytedance.i18n.settings;

public interface NumericSettings {
    int getPrimaryValue();

    int getSecondaryValue();

    int getTertiaryValue();

    boolean isEnabled();
}
