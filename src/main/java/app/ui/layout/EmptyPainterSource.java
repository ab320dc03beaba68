/*
 * Singleton PainterSource that supplies no painter, since getPainter returns null. Any two
 * instances compare equal, hash to one fixed constant and print as Empty.
 */
package app.ui.layout;

import androidx.compose.ui.graphics.painter.Painter;

public final class EmptyPainterSource implements PainterSource {
    public static final EmptyPainterSource INSTANCE = new EmptyPainterSource();

    @Override
    public final Painter getPainter() {
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmptyPainterSource)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1625786264;
    }

    public final String toString() {
        return "Empty";
    }
}
