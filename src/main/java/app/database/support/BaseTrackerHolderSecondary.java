/*
 * A second abstract base over the same pair, tracking.Tracker and TrackerProvider, with an empty
 * body.
 */
package app.database.support;

public abstract class BaseTrackerHolderSecondary implements tracking.Tracker, TrackerProvider {}
