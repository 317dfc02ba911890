/*
 * Empty final class with no members, so it offers nothing to read or call.
 */
package com.chinaums.android.lockpattern;

public final class EmptyResources {
}
