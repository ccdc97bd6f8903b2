// Stand-in for the ad network SDK (see README): not the SDK, no ad network is reached.
package com.facebook.ads;

/**
 * Only one size here, unlike the SDK, which also has BANNER_HEIGHT_90 and RECTANGLE_HEIGHT_250.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
