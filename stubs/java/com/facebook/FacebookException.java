// Stand-in for the Facebook SDK's FacebookException: a login that could not be completed.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
