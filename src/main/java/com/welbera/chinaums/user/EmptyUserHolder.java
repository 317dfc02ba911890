/*
 * Declares a package-private final class that has no members.
 */
package com.welbera.chinaums.user;

final class EmptyUserHolder {
}
