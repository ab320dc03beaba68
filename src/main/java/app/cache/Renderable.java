/*
 * Drawing contract; CompositeDrawable kind 0 calls only drawContent on it.
 */
package app.cache;

import android.graphics.Canvas;

public interface Renderable
{
    void drawContent(final Canvas p0);
    
    int getHeight();
    
    long getColor();
    
    boolean isVisible();
    
    int getWidth();
}
