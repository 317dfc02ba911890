/*
 * Declares an empty package-private final class holding no fields or methods.
 */
package com.unionpay.mysends.adapter;

final class AdapterFactory {
}
