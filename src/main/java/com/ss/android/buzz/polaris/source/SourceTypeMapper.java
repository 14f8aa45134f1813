/*
 * Maps a source name to a numeric source type: "contacts" gives 1, "calendar" gives 8, and any
 * other string or null gives null.
 */
package com.ss.android.buzz.polaris.source;

public final class SourceTypeMapper {
    public static final SourceTypeMapper INSTANCE = new SourceTypeMapper();

    public final Integer toSourceType(String it) {
        if (it != null) {
            // The hash only picks a candidate; equals confirms it, since distinct strings can
            // share a hash.
            switch (it.hashCode()) {
                case -567451565:
                    if (it.equals("contacts")) {
                        return Integer.valueOf(1);
                    }
                    break;
                case -178324674:
                    if (it.equals("calendar")) {
                        return Integer.valueOf(8);
                    }
                    break;
            }
        }
        return null;
    }
}
