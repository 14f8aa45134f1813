// Stand-in for the maker's mini-app base library: shortens text to a number of characters (counting wide characters as two with countWide).
package com.bytedance.bdp.bdpbase.util;

public class CharacterUtils {
    public static String trimString(String text, int maxLength, boolean countWide, String suffix) {
        if (text == null) {
            return null;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += countWide && text.charAt(i) > 0x7f ? 2 : 1;
            if (length > maxLength) {
                return text.substring(0, i) + (suffix == null ? "" : suffix);
            }
        }
        return text;
    }
}
