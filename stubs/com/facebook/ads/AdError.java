// Stand-in for the ad network SDK (see README): not the SDK, no ad network is reached.
package com.facebook.ads;

/**
 * Holds only a code here; the SDK's AdError also carries a message.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001);

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
