package text;

/** String building shared by generated toString methods. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
