package app.model;

/**
 * Types that expose a string key; Project2 returns its id as text.
 */
public interface Keyed {
    String key();
}
