/*
 * Abstract base for the Codec contract; it adds no members or behavior.
 */
package com.newland.mtypex.codec;

public abstract class AbstractCodec implements Codec {

}
