package com.google.android.gms.common.api;

import unnamed.ApiResult;

/**
 * Stand-in for the Play services call status (part of the Play Games stand-in): a status code,
 * and the status is its own result.
 */
public final class Status implements ApiResult {

    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int INTERNAL_ERROR = 8;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
