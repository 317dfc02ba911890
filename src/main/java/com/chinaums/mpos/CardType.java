/*
 * Kinds of card the device can read: magnetic stripe, chip and contactless.
 */
package com.chinaums.mpos;

enum CardType {
	MEGNETIC_CARD,
	IC_CARD,
	CONTACTLESS_CARD
}
