// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.api.exception;

public class StravaAPIException extends RuntimeException {
    public StravaAPIException(String message, Throwable cause) {
        super(message, cause);
    }
}
