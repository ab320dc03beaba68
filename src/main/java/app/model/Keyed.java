package app.model;

/**
 * Types that expose a string key; ProjectId returns its id as text.
 */
public interface Keyed {
    String key();
}
