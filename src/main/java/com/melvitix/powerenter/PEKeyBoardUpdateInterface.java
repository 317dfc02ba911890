/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.melvitix.powerenter;

public interface PEKeyBoardUpdateInterface
{
}
