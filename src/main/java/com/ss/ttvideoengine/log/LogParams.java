/*
 * Static helpers for building log parameter maps. One parses a "key:value;key:value" string into
 * longs. The others put a value into a raw map only when the map is non-null and the value is not
 * the unset marker for its type.
 */
package com.ss.ttvideoengine.log;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LogParams {
   // Parses "key:value;key:value" text into a map; entries with unparsable values are skipped.
   public static Map<String, Long> parseLongMap(String text) {
      HashMap<String, Long> result = new HashMap<>();
      if (TextUtils.isEmpty(text)) {
         return result;
      } else {
         // Both separators split alike, so tokens alternate key, value; "a:1;b:x;c:3" yields a=1
         // and c=3, with b skipped after its stack trace is printed.
         String[] parts = text.split(";|:");
         if (parts != null && parts.length != 0) {
            int index = 0;

            while(true) {
               int length = parts.length;
               int valueIndex = index + 1;
               // An odd token count leaves the last key without a value, and that key is dropped.
               if (valueIndex >= length) {
                  return result;
               }

               try {
                  result.put(parts[index], Long.parseLong(parts[valueIndex]));
               } catch (Exception e) {
                  e.printStackTrace();
               }

               index += 2;
            }
         } else {
            return result;
         }
      }
   }

   // Integer.MIN_VALUE marks an unset value.
   public static void putInt(Map map, String key, int value) {
      if (map != null) {
         if (value != Integer.MIN_VALUE) {
            map.put(key, value);
         }

      }
   }

   public static void putFloat(Map map, String key, float value) {
      if (map != null) {
         // Float.MIN_VALUE is the smallest positive float, not the most negative one; it and NaN
         // are both treated as unset.
         if (value != Float.MIN_VALUE && !Float.isNaN(value)) {
            map.put(key, value);
         }

      }
   }

   public static void putLong(Map map, String key, long value) {
      if (map != null) {
         // The long is compared with Integer.MIN_VALUE widened to long, so Long.MIN_VALUE is still
         // stored.
         if (value != Integer.MIN_VALUE) {
            map.put(key, value);
         }

      }
   }

   public static void putString(Map map, String key, String value) {
      if (map != null) {
         if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
         }

      }
   }

   public static void putList(Map map, String key, ArrayList list) {
      if (map != null) {
         if (list != null) {
            if (!list.isEmpty()) {
               map.put(key, list);
            }
         }
      }
   }
}
