/*
 * Abstract base that ties tracking.Tracker and TrackerProvider together and adds no members.
 */
package app.database.support;

public abstract class BaseTrackerHolder implements tracking.Tracker, TrackerProvider {}
