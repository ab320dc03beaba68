/*
 * Immutable record of a colour list, a configuration and the hash code of a theme.
 */
package app.theme.state;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ThemeSnapshot {
    public final ColorStateList colors;
    public final Configuration configuration;
    public final int themeHash;

    public ThemeSnapshot(ColorStateList colors, Configuration configuration, Resources.Theme theme) {
        this.colors = colors;
        this.configuration = configuration;
        // A null theme is stored as 0, which cannot be told apart from a theme whose hash code is
        // 0.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
