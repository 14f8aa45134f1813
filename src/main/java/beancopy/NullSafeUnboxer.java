package beancopy;

/**
 * Null-safe unboxing helpers. A null input returns the given default unchanged. Otherwise the
 * value is unboxed, narrowed or widened.
 */
public class NullSafeUnboxer {
    public static double doubleOrDefault(Double dbl, double d) {
        return dbl != null ? dbl.doubleValue() : d;
    }

    public static float floatOrDefault(Double dbl, float f) {
        return dbl != null ? dbl.floatValue() : f;
    }

    public static int intOrDefault(Integer value, int defaultValue) {
        return value != null ? value.intValue() : defaultValue;
    }

    /**
     * A non-null value is truncated toward zero, so 2.9 gives 2 and -2.9 gives -2. NaN gives 0.
     */
    public static long longOrDefault(Double dbl, long j) {
        return dbl != null ? dbl.longValue() : j;
    }

    public static long unboxLongOrDefault(Long l, long j) {
        return l != null ? l.longValue() : j;
    }

    /**
     * Narrowing to float can lose precision. The default is returned as passed and may be null.
     */
    public static Float toFloatOrDefault(Double valueBoxer, Float defaultValueBoxer) {
        return valueBoxer == null ? defaultValueBoxer : (float) valueBoxer.doubleValue();
    }

    public static Long toLongOrDefault(Integer valueBoxer, Long defaultValueBoxer) {
        return valueBoxer == null ? defaultValueBoxer : (long) valueBoxer.intValue();
    }

    public static String toStringOrDefault(Integer valueBoxer, String defaultValueBoxer) {
        return valueBoxer != null ? String.valueOf(valueBoxer.intValue()) : defaultValueBoxer;
    }

    public static boolean booleanOrDefault(Boolean b, boolean z) {
        return b != null ? b.booleanValue() : z;
    }
}
