/*
 * Declares an empty interface with no methods for types to implement.
 */
package com.chinaums.mpos;

public interface IManager {}
