package com.google.zxing.c.b;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Encapsulates logic that can detect a two-dimensional code in an image from
 * the corners of its outer rectangle, even if it is rotated or skewed.
 * </p>
 * 
 */
public final class Detector
{

	private final BitMatrix image;
	private final WhiteRectangleDetector finder;

	public Detector( BitMatrix image ) throws NotFoundException
	{
		this.image = image;
		finder = new WhiteRectangleDetector( image );
	}

	/**
	 * Returns a whole-number distance, so the module sizes computed from it below carry that
	 * rounding.
	 */
	private static int roundedDistance( ResultPoint p, ResultPoint q2 )
	{
		return MathUtils.round( ResultPoint.distance( p, q2 ) );
	}

	/**
	 * Maps the centres of a dimX by dimY grid (0.5 to dim - 0.5 on each axis, e.g. 0.5 to 9.5 for
	 * dimX = 10) onto the four given points, so each bit is read from the middle of a module. The
	 * destination corners go top-left, top-right, bottom-right, bottom-left while the source
	 * points go topLeft, bottomLeft, bottomRight, topRight, so grid x grows toward bottomLeft. The
	 * two lists must stay paired in this order.
	 */
	private static BitMatrix sampleGrid( BitMatrix image, ResultPoint topLeft,
			ResultPoint topRight, ResultPoint bottomRight, ResultPoint bottomLeft, int dimX, int dimY) throws NotFoundException
	{
		return GridSampler.getInstance().sampleGrid( image, dimX, dimY, 0.5f, 0.5f, dimX - 0.5f, 0.5f,
				dimX - 0.5f, dimY - 0.5f, 0.5f, dimY - 0.5f, topLeft.getX(),
				topLeft.getY(),

				bottomLeft.getX(), bottomLeft.getY(),

				bottomRight.getX(), bottomRight.getY(),

				topRight.getX(), topRight.getY() );
	}

	/**
	 * <p>
	 * Estimates the fourth corner by extending the two sides that end in
	 * topRight2 by one module, assuming a square code of the given dimension.
	 * Returns null if neither estimate lies inside the image.
	 * </p>
	 * 
	 */
	private ResultPoint findAlignment( ResultPoint topLeft, ResultPoint topRight,
			ResultPoint bottomLeft, ResultPoint topRight2, int dimension )
	{
		// One module along this side: a 120-pixel side over 24 modules gives 5.0 pixels.
		float moduleSize = (float) roundedDistance( topLeft, topRight ) / dimension;

		int dist3 = roundedDistance( bottomLeft, topRight2 );
		float cos34 = ( topRight2.getX() - bottomLeft.getX() ) / dist3;
		float sin34 = ( topRight2.getY() - bottomLeft.getY() ) / dist3;

		// Steps one module past topRight2, continuing the line from bottomLeft.
		ResultPoint estimatedCenter = new ResultPoint( topRight2.getX() + cos34 * moduleSize, topRight2.getY() + sin34 * moduleSize );

		float moduleSize2 = (float) roundedDistance( topLeft, bottomLeft ) / dimension;
		int dist2 = roundedDistance( topRight, topRight2 );
		float cos24 = ( topRight2.getX() - topRight.getX() ) / dist2;
		float sin24 = ( topRight2.getY() - topRight.getY() ) / dist2;

		ResultPoint estimatedCenter2 = new ResultPoint( topRight2.getX() + cos24 * moduleSize2, topRight2.getY() + sin24 * moduleSize2 );

		// An estimate outside the image is never returned. If both fall outside, null tells the
		// caller to keep its own corner.
		if ( !isInside( estimatedCenter ) )
		{
			if ( isInside( estimatedCenter2 ) )
			{
				estimatedCenter = estimatedCenter2;
			} else
			{
				return null;
			}
		} else if ( isInside( estimatedCenter2 ) )
		{
			// Prefer the estimate whose two sides have the more similar number of transitions
			if ( Math.abs( transitions( bottomLeft, estimatedCenter ).count() -
					transitions( topRight, estimatedCenter ).count() ) >
					Math.abs( transitions( bottomLeft, estimatedCenter2 )
							.count() -
							transitions( topRight, estimatedCenter2 )
									.count() ) )
			{
				estimatedCenter = estimatedCenter2;
			}
		}

		return estimatedCenter;
	}

	/**
	 * <p>
	 * This is a version of the above computation for rectangular codes, which
	 * uses a separate module size for each direction.
	 * </p>
	 * 
	 * 
	 */
	private ResultPoint findAlignment( ResultPoint topLeft, ResultPoint topRight,
			ResultPoint bottomLeft, ResultPoint topRight2, int horizontalDimension, int verticalDimension )
	{
		// Each estimate steps by its own axis' module size: a 200-pixel side over 40 modules and a
		// 100-pixel side over 20 both give 5.0.
		float moduleSizeX = (float) roundedDistance( topLeft, topRight ) / horizontalDimension;

		int dist3 = roundedDistance( bottomLeft, topRight2 );
		float cos34 = ( topRight2.getX() - bottomLeft.getX() ) / dist3;
		float sin34 = ( topRight2.getY() - bottomLeft.getY() ) / dist3;

		ResultPoint estimatedCenter = new ResultPoint( topRight2.getX() + cos34 * moduleSizeX, topRight2.getY() + sin34 * moduleSizeX );

		float moduleSizeY = (float) roundedDistance( topLeft, bottomLeft ) / verticalDimension;
		int dist2 = roundedDistance( topRight, topRight2 );
		float cos24 = ( topRight2.getX() - topRight.getX() ) / dist2;
		float sin24 = ( topRight2.getY() - topRight.getY() ) / dist2;

		ResultPoint estimatedCenter2 = new ResultPoint( topRight2.getX() + cos24 * moduleSizeY, topRight2.getY() + sin24 * moduleSizeY );

		if ( !isInside( estimatedCenter ) )
		{
			if ( isInside( estimatedCenter2 ) )
			{
				estimatedCenter = estimatedCenter2;
			} else
			{
				return null;
			}
		} else if ( isInside( estimatedCenter2 ) )
		{
			// Prefer the estimate whose transition counts best match the expected dimensions
			if ( ( Math.abs( horizontalDimension -
					transitions( bottomLeft, estimatedCenter ).count() ) + Math
					.abs( verticalDimension -
							transitions( topRight, estimatedCenter ).count() ) ) >
					( Math.abs( horizontalDimension -
							transitions( bottomLeft, estimatedCenter2 )
									.count() ) + Math.abs( verticalDimension -
							transitions( topRight, estimatedCenter2 )
									.count() ) ) )
			{
				estimatedCenter = estimatedCenter2;
			}
		}

		return estimatedCenter;
	}

	/**
	 * The first sighting stores 1. Later sightings of an equal key add one.
	 */
	private static void increment( Map<ResultPoint, Integer> table, ResultPoint key )
	{
		Integer value = table.get( key );
		table.put( key, value == null ? 1 : value + 1 );
	}

	private boolean isInside( ResultPoint point )
	{
		return point.getX() >= 0.0f && point.getX() < image.getWidth()
				&& point.getY() > 0.0f && point.getY() < image.getHeight();
	}

	/**
	 * Counts the black/white transitions along the line between two points
	 * (Bresenham's algorithm).
	 */
	private ResultPointsAndTransitions transitions( ResultPoint from, ResultPoint to )
	{
		// Coordinates are truncated toward zero, so 3.9 samples pixel 3.
		int fromX = (int) from.getX();
		int fromY = (int) from.getY();
		int toX = (int) to.getX();
		int toY = (int) to.getY();
		// Swapping axes for steep lines makes the loop step one pixel along the longer axis, so no
		// pixel on the line is skipped.
		boolean steep = Math.abs( toY - fromY ) > Math.abs( toX - fromX );
		if ( steep )
		{
			int temp = fromX;
			fromX = fromY;
			fromY = temp;
			temp = toX;
			toX = toY;
			toY = temp;
		}

		int dx = Math.abs( toX - fromX );
		int dy = Math.abs( toY - fromY );
		// Starting at -dx/2 centres each step in y. With dx = 10 and dy = 3 the error goes -5, -2,
		// 1, so y first moves on the second step.
		int error = -dx >> 1;
		int ystep = fromY < toY ? 1 : -1;
		int xstep = fromX < toX ? 1 : -1;
		int transitions = 0;
		// The start pixel's colour is the baseline, so a line of one colour counts 0.
		boolean inBlack = image.get( steep ? fromY : fromX, steep ? fromX
				: fromY );
		// The end pixel (x == toX) itself is never sampled.
		for ( int x = fromX, y = fromY; x != toX; x += xstep )
		{

			boolean isBlack = image.get( steep ? y : x, steep ? x : y );
			if ( isBlack != inBlack )
			{
				transitions++;
				inBlack = isBlack;
			}
			error += dy;
			if ( error > 0 )
			{
				// Stops rather than stepping y past the end row.
				if ( y == toY )
				{
					break;
				}
				y += ystep;
				error -= dx;
			}
		}
		// Keeps the original endpoints, not the truncated ones, so detect can look them up in its
		// tally.
		return new ResultPointsAndTransitions( from, to, transitions );
	}

	/**
	 * <p>
	 * Detects a code in an image, simply.
	 * </p>
	 * 
	 * @return {@link DetectorResult} encapsulating results of detecting a code
	 */
	public DetectorResult detect() throws NotFoundException
	{
		// finder.detect() must yield at least four points, read as indices 0 to 3.
		ResultPoint[] fixedPatternCenters = finder.detect();

		ResultPoint topLeft = fixedPatternCenters[0];
		ResultPoint topRight = fixedPatternCenters[1];
		ResultPoint bottomLeft = fixedPatternCenters[2];
		ResultPoint bottomRight = fixedPatternCenters[3];

		/*
		 * Count the transitions along each side; the two sides with the
		 * fewest transitions form the solid "L" of the code.
		 */
		List<ResultPointsAndTransitions> transitions = new ArrayList<ResultPointsAndTransitions>( 4 );
		transitions.add( transitions( topLeft, topRight ) );
		transitions.add( transitions( topLeft, bottomLeft ) );
		transitions.add( transitions( topRight, bottomRight ) );
		transitions.add( transitions( bottomLeft, bottomRight ) );
		// Entries 0 and 1 after this sort are taken as the two sides of the L.
		Collections.sort( transitions, new ResultPointsAndTransitionsComparator() );

		ResultPointsAndTransitions lSideOne = transitions.get( 0 );
		ResultPointsAndTransitions lSideTwo = transitions.get( 1 );

		// Figure out which point is their intersection by tallying up the number
		// of times we see the endpoints. One will show up twice.
		Map<ResultPoint, Integer> pointA = new HashMap<ResultPoint, Integer>();
		increment( pointA, lSideOne.from() );
		increment( pointA, lSideOne.to() );
		increment( pointA, lSideTwo.from() );
		increment( pointA, lSideTwo.to() );

		ResultPoint bottomLeft2 = null;
		ResultPoint bottomRight2 = null;
		ResultPoint corner = null;
		// If the two chosen sides share no endpoint, no count reaches 2 and bottomRight2 stays
		// null, so detection fails below.
		for ( Map.Entry<ResultPoint, Integer> entry : pointA.entrySet() )
		{
			ResultPoint point = entry.getKey();
			Integer value = entry.getValue();
			if ( value == 2 )
			{
				bottomRight2 = point; // the corner shared by both sides
			} else
			{
				// Otherwise just assign the two other ends arbitrarily now
				if ( bottomLeft2 == null )
				{
					bottomLeft2 = point;
				} else
				{
					corner = point;
				}
			}
		}

		if ( bottomLeft2 == null || bottomRight2 == null || corner == null )
		{
			throw NotFoundException.getNotFoundInstance();
		}

		// The roles are read back from the array after ResultPoint.orderBestPatterns(points) and used only in that order
		// from here on.
		ResultPoint[] points = { bottomLeft2, bottomRight2, corner };
		ResultPoint.orderBestPatterns( points );
		bottomLeft2 = points[0];
		bottomRight2 = points[1];
		corner = points[2];

		// The remaining corner is the one not touched by either of the two sides
		ResultPoint correctedTopRight = topLeft;
		// If topLeft is not an endpoint of either side, it is already the remaining corner.
		if ( pointA.containsKey( topLeft ) )
		{
			if ( !pointA.containsKey( topRight ) )
			{
				correctedTopRight = topRight;
			} else if ( !pointA.containsKey( bottomLeft ) )
			{
				correctedTopRight = bottomLeft;
			} else
			{
				correctedTopRight = bottomRight;
			}
		}

		// Determine dimensions by tracing from each end of the "L" to the remaining corner
		int dimensionTop = transitions( corner, correctedTopRight ).count();
		int dimensionRight = transitions( bottomLeft2, correctedTopRight ).count();
		// Odd counts are rounded up to even and then padded by 2: 17 becomes 18, then 20.
		if ( ( dimensionTop & 1 ) == 1 )
		{
			dimensionTop++;
		}
		dimensionTop += 2;
		if ( ( dimensionRight & 1 ) == 1 )
		{
			dimensionRight++;
		}
		dimensionRight += 2;

		BitMatrix bits;
		ResultPoint correctedTopRightRearranged;
		// Treat the code as square unless one side is much longer than the other
		if ( dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7 )
		{
			// Reached when each side is under 7/4 of the other: 20 and 34 pass (80 < 238, 136 <
			// 140), but 20 and 36 do not (144 > 140). The square estimate uses the smaller
			// dimension.
			correctedTopRightRearranged = findAlignment( bottomRight2, bottomLeft2, corner, correctedTopRight, Math.min( dimensionRight, dimensionTop ) );
			if ( correctedTopRightRearranged == null )
			{
				correctedTopRightRearranged = correctedTopRight;
			}
			// One is added and odd results are rounded up: a maximum of 21 gives 22, and 22 gives
			// 24.
			int dimensionCorrected = Math.max(
					transitions( corner, correctedTopRightRearranged ).count(),
					transitions( bottomLeft2, correctedTopRightRearranged )
							.count() )
					+ 1;
			if ( ( dimensionCorrected & 1 ) == 1 )
			{
				dimensionCorrected++;
			}

			bits = sampleGrid( image, corner, bottomRight2,
					bottomLeft2, correctedTopRightRearranged, dimensionCorrected, dimensionCorrected );
		} else
		{
			// Unlike the square path, the recount here adds no +1 or +2. Only odd counts are
			// bumped to even.
			correctedTopRightRearranged = findAlignment( bottomRight2, bottomLeft2, corner, correctedTopRight, dimensionTop, dimensionRight );
			if ( correctedTopRightRearranged == null )
			{
				correctedTopRightRearranged = correctedTopRight;
			}
			int horizontalDimension = transitions( corner,
					correctedTopRightRearranged ).count();
			int verticalDimension = transitions( bottomLeft2,
					correctedTopRightRearranged ).count();
			if ( ( horizontalDimension & 1 ) == 1 )
			{
				horizontalDimension++;
			}
			if ( ( verticalDimension & 1 ) == 1 )
			{
				verticalDimension++;
			}
			bits = sampleGrid( image, corner, bottomRight2,
					bottomLeft2, correctedTopRightRearranged, horizontalDimension, verticalDimension );
		}

		// The points are listed in the same order they were passed to sampleGrid.
		return new DetectorResult( bits, new ResultPoint[] {
				corner, bottomRight2, bottomLeft2, correctedTopRightRearranged } );
	}

}
