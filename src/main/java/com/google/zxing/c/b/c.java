package com.google.zxing.c.b;

import com.google.zxing.q;

/**
 * <p>
 * Holds two points and the number of black/white transitions on the line
 * between them.
 */

final class c
{
	private final q from;
	private final q to;
	private final int count;

	/**
	 * Endpoints are kept as passed, so callers can match them against the points they supplied.
	 */
	c( q from, q to, int transitions )
	{
		this.from = from;
		this.to = to;
		this.count = transitions;
	}

	q from()
	{
		return from;
	}

	q to()
	{
		return to;
	}

	public int count()
	{
		return count;
	}

	@Override
	public String toString()
	{
		return from + "/" + to + "/" + count;
	}

}
