/*
 * Immutable ImageState that carries a single text label, stored as given.
 */
package app.quanevel.images;

public final class LabelHolder implements ImageState {
    public final String label;

    public LabelHolder(String str) {
        this.label = str;
    }
}
