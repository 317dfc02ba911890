/*
 * Empty, final and package-private: a type with no members that cannot be subclassed.
 */
package com.unionpay.mysends.utils;

final class NoInstances {
}
