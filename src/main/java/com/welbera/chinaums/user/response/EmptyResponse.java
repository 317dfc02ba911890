/*
 * Declares a type with no fields or methods; it holds and parses nothing.
 */
package com.welbera.chinaums.user.response;

public class EmptyResponse {
}
