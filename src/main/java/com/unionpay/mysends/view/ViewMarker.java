/*
 * Declares an empty package-private class that has no members or behavior.
 */
package com.unionpay.mysends.view;

final class ViewMarker {
}
