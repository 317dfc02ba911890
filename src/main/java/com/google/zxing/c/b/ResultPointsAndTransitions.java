package com.google.zxing.c.b;

import com.google.zxing.ResultPoint;

/**
 * <p>
 * Holds two points and the number of black/white transitions on the line
 * between them.
 */

final class ResultPointsAndTransitions
{
	private final ResultPoint from;
	private final ResultPoint to;
	private final int count;

	/**
	 * Endpoints are kept as passed, so callers can match them against the points they supplied.
	 */
	ResultPointsAndTransitions( ResultPoint from, ResultPoint to, int transitions )
	{
		this.from = from;
		this.to = to;
		this.count = transitions;
	}

	ResultPoint from()
	{
		return from;
	}

	ResultPoint to()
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
