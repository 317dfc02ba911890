package com.google.zxing.c.b;

import java.util.Comparator;

/**
 * Orders the sides found by {@link Detector} by their number of transitions, fewest first.
 */
final class ResultPointsAndTransitionsComparator implements Comparator<ResultPointsAndTransitions>
{
	@Override
	public int compare( ResultPointsAndTransitions o1, ResultPointsAndTransitions o2 )
	{
		return o1.count() - o2.count();
	}
}
