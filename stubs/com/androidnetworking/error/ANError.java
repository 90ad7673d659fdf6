// Replacement for the networking library's error type (not served here): the error that
// FastNetworkingCalls reports, holding the reply body or the failure's message.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final String errorBody;

    public ANError(String errorBody) {
        super(errorBody);
        this.errorBody = errorBody;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
