/*
 * Declares a package-private final class with no fields or methods.
 */
package com.unionpay.mysends.activity;

final class ActivityHelper {
}
