// Stand-in for Google Play services base (com.google.android.gms:play-services-base/basement), which
// Maven Central does not serve: only the members the app calls.
package com.google.android.gms.common.api;

/** The outcome of a Play services call: a status code (0 = success) and an optional message. */
public final class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
