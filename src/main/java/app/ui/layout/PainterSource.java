/*
 * Contract for an object that supplies a Painter; implementations may return null.
 */
package app.ui.layout;

import androidx.compose.ui.graphics.painter.Painter;

public interface PainterSource {
    Painter getPainter();
}
