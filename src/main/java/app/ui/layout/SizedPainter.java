/*
 * Painter that stretches a Renderable to fill the draw area. Its intrinsic size comes from the
 * renderable's width and height. onDraw derives a scale factor per axis from the current draw
 * size, applies it to the canvas transform, draws through the native canvas, and restores the
 * canvas state afterward.
 */
package app.ui.layout;

import app.cache.Renderable;

import canvas.CanvasKt;

import draw.DrawScope;

import drawing.DrawContext;

import drawstate.CanvasState;

import geometry.PackedSize;

import painter.Painter;

import runtime.TransformScopes;

import sizes.SizeKt;

import app.holder.TaggedHolder;

public final class SizedPainter extends Painter {
    public final Renderable sizeProvider;

    public SizedPainter(Renderable renderable) {
        this.sizeProvider = renderable;
    }

    @Override
    public final long getIntrinsicSize() {
        Renderable renderable = this.sizeProvider;
        int height = renderable.getHeight();
        // A height of 0 or less becomes NaN, so that axis reports no intrinsic size; for example,
        // width 0 and height 40 yield (NaN, 40).
        float f = height > 0 ? height : Float.NaN;
        int width = renderable.getWidth();
        return SizeKt.size(width > 0 ? width : Float.NaN, f);
    }

    @Override
    public final void onDraw(DrawScope drawScope) {
        DrawContext drawContext = drawScope.drawContext;
        Renderable renderable = this.sizeProvider;
        int height = renderable.getHeight();
        float widthScale = 1.0f;
        // For a renderable 100 pixels high drawn into 250 pixels, heightScale is 2.5; a height of
        // 0 or less keeps scale 1 and avoids dividing by zero.
        float heightScale = height > 0 ? PackedSize.getHeight(drawContext.getSize()) / height : 1.0f;
        int width = renderable.getWidth();
        if (width > 0) {
            widthScale = PackedSize.getWidth(drawContext.getSize()) / width;
        }
        CanvasState canvasState = drawContext.canvasState;
        // The size is captured before any transform so it can be passed back when the state is
        // restored.
        long previousSize = canvasState.getSize();
        // The save is paired with the restore in the finally block, so the scale is undone even if
        // drawContent throws.
        canvasState.getCanvas().save();
        try {
            ((TaggedHolder)canvasState.transform).scaleAndTranslate(widthScale, heightScale, 0L);
            renderable.drawContent(CanvasKt.nativeCanvas(drawContext.canvasState.getCanvas()));
        } finally {
            TransformScopes.restore(canvasState, previousSize);
        }
    }
}
