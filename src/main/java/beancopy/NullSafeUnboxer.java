/*
 * Static helpers that turn a possibly null boxed value into a primitive, a different boxed type or
 * a string, and return the caller's default when the input is null. Conversions between types
 * narrow the same way a Java cast does.
 */
package beancopy;

public class NullSafeUnboxer {
    public static double doubleOrDefault(Double value, double defaultValue) {
        return value != null ? value.doubleValue() : defaultValue;
    }

    public static float floatOrDefault(Double value, float defaultValue) {
        return value != null ? value.floatValue() : defaultValue;
    }

    public static int intOrDefault(Integer value, int defaultValue) {
        return value != null ? value.intValue() : defaultValue;
    }

    /**
     * Double.longValue truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
     */
    public static long longOrDefault(Double value, long defaultValue) {
        return value != null ? value.longValue() : defaultValue;
    }

    public static long unboxLongOrDefault(Long value, long defaultValue) {
        return value != null ? value.longValue() : defaultValue;
    }

    /**
     * The double is narrowed to float and then autoboxed, so 0.1 becomes the nearest float rather
     * than the exact double.
     */
    public static Float toFloatOrDefault(Double valueBoxer, Float defaultValueBoxer) {
        return valueBoxer == null ? defaultValueBoxer : (float) valueBoxer.doubleValue();
    }

    public static Long toLongOrDefault(Integer valueBoxer, Long defaultValueBoxer) {
        return valueBoxer == null ? defaultValueBoxer : (long) valueBoxer.intValue();
    }

    /**
     * A non-null 7 becomes "7"; a null input returns the given default, which may itself be null.
     */
    public static String toStringOrDefault(Integer valueBoxer, String defaultValueBoxer) {
        return valueBoxer != null ? String.valueOf(valueBoxer.intValue()) : defaultValueBoxer;
    }

    public static boolean booleanOrDefault(Boolean value, boolean defaultValue) {
        return value != null ? value.booleanValue() : defaultValue;
    }
}
