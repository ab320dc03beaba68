// Stand-in for Google Play services base (com.google.android.gms:play-services-base/basement), which
// Maven Central does not serve: only the members the app calls.
package com.google.android.gms.common.api;

/** A failed Play services call, carrying its Status. */
public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.mStatus = status;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }
}
