/*
 * isSuccess is true only for IabHelper's RESULT_OK code.
 */
package com.seltania.googleplay;

/**
 * Stand-in for the Google Play billing service: the outcome of one of IabHelper's calls.
 */
public class IabResult {

    private final int response;
    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.RESULT_OK;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
