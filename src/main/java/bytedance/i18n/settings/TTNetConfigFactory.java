/*
 * Builds a TTNetConfig whose four flags are all false.
 */
package bytedance.i18n.settings;

public final class TTNetConfigFactory {
    public TTNetConfig createTTNetConfig() {
        return new TTNetConfig();
    }
}
