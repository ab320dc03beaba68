/*
 * A Dimension that stands for no set size, shared through the UNDEFINED instance and printed as
 * Dimension.Undefined.
 */
package dimension;

import layout.Dimension;

public final class Undefined extends Dimension {
    public static final Undefined UNDEFINED = new Undefined();

    public final String toString() {
        return "Dimension.Undefined";
    }
}
