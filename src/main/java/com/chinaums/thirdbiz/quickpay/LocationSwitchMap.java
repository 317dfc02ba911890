/*
 * Builds a lookup table once, at class load, from LocationType constants to the case numbers 1 to
 * 4.
 */
package com.chinaums.thirdbiz.quickpay;

import com.chinaums.location.LocationInterface;

final class LocationSwitchMap {
    // Maps each 1-based location type constant to its switch case number
    static final int[] locationTypeIndex = new int[LocationInterface.LocationType.values().length];
    
    static {
        // Each slot is guarded by NoSuchFieldError, so a constant absent at runtime leaves its
        // slot at 0 and class loading still succeeds; a constant of value 1 fills index 0.
        try {
            locationTypeIndex[LocationInterface.LocationType.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            locationTypeIndex[LocationInterface.LocationType.SECOND - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            locationTypeIndex[LocationInterface.LocationType.THIRD - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        
        try {
            locationTypeIndex[LocationInterface.LocationType.FOURTH - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
