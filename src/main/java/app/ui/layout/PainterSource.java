package app.ui.layout;

import painter.Painter;

/**
 * getPainter may return null. EmptyPainterSource always does.
 */
public interface PainterSource {
    Painter getPainter();
}
