/*
 * Drawable that draws on behalf of an owner chosen by kind. Kind 0 hands the canvas to a
 * Renderable owner; every other kind casts the owner to an ActionBarContainer and draws that
 * container's drawables according to its k and l flags. The outline follows the container only for
 * kind 1, and opacity is reported as 0 for every kind.
 */
package app.cache;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class CompositeDrawable extends Drawable {
    /**
     * Selects the branch in draw and getOutline; the owner's runtime type must match it, or the
     * cast there throws ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public CompositeDrawable(final Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void applyAlpha(final int n) {
    }

    private final void applyElevation(final int n) {
    }

    private final void applyFilter(final ColorFilter colorFilter) {
    }

    private final void applyTint(final ColorFilter colorFilter) {
    }

    public final void draw(final Canvas canvas) {
        switch (this.kind) {
            case 0: {
                ((Renderable) this.owner).drawContent(canvas);
                return;
            }
            default: {
                final ActionBarContainer container = (ActionBarContainer) this.owner;
                // With k set only f is drawn; otherwise d is drawn first and e on top of it, and e
                // only when l is also set. Null drawables are skipped.
                if (container.k) {
                    final Drawable f = container.f;
                    if (f != null) {
                        f.draw(canvas);
                    }
                } else {
                    final Drawable d = container.d;
                    if (d != null) {
                        d.draw(canvas);
                    }
                    final Drawable e = container.e;
                    if (e != null && container.l) {
                        e.draw(canvas);
                    }
                }
                return;
            }
        }
    }

    public final int getOpacity() {
        switch (this.kind) {
            default: {
                // 0 equals PixelFormat.UNKNOWN; both branches give it.
                return 0;
            }
            case 1: {
                return 0;
            }
        }
    }

    public void getOutline(final Outline outline) {
        switch (this.kind) {
            // Mirrors draw: f when k is set, else d; e never shapes the outline.
            case 1: {
                final ActionBarContainer container = (ActionBarContainer) this.owner;
                if (container.k) {
                    if (container.f != null) {
                        container.f.getOutline(outline);
                    }
                } else {
                    final Drawable d = container.d;
                    if (d != null) {
                        d.getOutline(outline);
                    }
                }
                return;
            }
            default: {
                // Kinds other than 1, including any that draw through a container, fall back to
                // the base Drawable outline.
                super.getOutline(outline);
                return;
            }
        }
    }

    public final void setAlpha(final int n) {
        switch (this.kind) {
            default: {
            }
            case 0:
            case 1: {}
        }
    }

    public final void setColorFilter(final ColorFilter colorFilter) {
        switch (this.kind) {
            default: {
            }
            case 0:
            case 1: {}
        }
    }
}
