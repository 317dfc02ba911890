package com.google.zxing.c.b;

import java.util.Comparator;

/**
 * Orders the sides found by {@link a} by their number of transitions, fewest first.
 */
final class ResultPointsAndTransitionsComparator implements Comparator<c>
{
	@Override
	public int compare( c o1, c o2 )
	{
		return o1.count() - o2.count();
	}
}
