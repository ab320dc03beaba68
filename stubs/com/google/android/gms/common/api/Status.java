// Stand-in for Google Play services base (com.google.android.gms:play-services-base/basement), which
// Maven Central does not serve: only the members the app calls.
package com.google.android.gms.common.api;

/** The outcome of a Play services call: a status code (0 = success) and an optional message. */
public final class Status {
    public static final Status RESULT_SUCCESS = new Status(CommonStatusCodes.SUCCESS);
    public static final Status RESULT_CANCELED = new Status(CommonStatusCodes.CANCELED);

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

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

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    public boolean isCanceled() {
        return statusCode == CommonStatusCodes.CANCELED;
    }

    @Override public String toString() {
        return "Status{statusCode=" + CommonStatusCodes.getStatusCodeString(statusCode)
                + ", message=" + statusMessage + "}";
    }
}
