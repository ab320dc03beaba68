package app.database.support;

/**
 * Exposes a tracking.Tracker through getTracker.
 */
public interface TrackerProvider {
    tracking.Tracker getTracker();
}
