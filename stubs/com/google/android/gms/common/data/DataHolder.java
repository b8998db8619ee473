package com.google.android.gms.common.data;

/**
 * Stand-in for the Play services data holder (part of the Play Games stand-in): it holds no rows,
 * only the status code it was made for.
 */
public final class DataHolder {

    private final int statusCode;

    private DataHolder(int statusCode) {
        this.statusCode = statusCode;
    }

    /** An empty holder. */
    public static DataHolder empty(int statusCode) {
        return new DataHolder(statusCode);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getCount() {
        return 0;
    }
}
