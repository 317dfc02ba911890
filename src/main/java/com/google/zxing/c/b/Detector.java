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
	 * points go topLeft, topRight, bottomRight, bottomLeft, so grid x grows toward topRight. The
	 * two lists must stay paired in this order.
	 */
	private static BitMatrix sampleGrid( BitMatrix image, ResultPoint topLeft,
			ResultPoint bottomLeft, ResultPoint bottomRight, ResultPoint topRight, int dimX, int dimY) throws NotFoundException
	{
		return GridSampler.getInstance().sampleGrid( image, dimX, dimY, 0.5f, 0.5f, dimX - 0.5f, 0.5f,
				dimX - 0.5f, dimY - 0.5f, 0.5f, dimY - 0.5f, topLeft.getX(),
				topLeft.getY(),

				topRight.getX(), topRight.getY(),

				bottomRight.getX(), bottomRight.getY(),

				bottomLeft.getX(), bottomLeft.getY() );
	}

	/**
	 * <p>
	 * Estimates the fourth corner by extending the two sides that end in
	 * topRight by one module, assuming a square code of the given dimension.
	 * Returns null if neither estimate lies inside the image.
	 * </p>
	 * 
	 */
	private ResultPoint correctTopRight( ResultPoint bottomLeft, ResultPoint bottomRight,
			ResultPoint topLeft, ResultPoint topRight, int dimension )
	{
		// One module along this side: a 120-pixel side over 24 modules gives 5.0 pixels.
		float moduleSize = (float) roundedDistance( bottomLeft, bottomRight ) / dimension;

		int dist3 = roundedDistance( topLeft, topRight );
		float cos34 = ( topRight.getX() - topLeft.getX() ) / dist3;
		float sin34 = ( topRight.getY() - topLeft.getY() ) / dist3;

		// Steps one module past topRight, continuing the line from topLeft.
		ResultPoint estimatedCenter = new ResultPoint( topRight.getX() + cos34 * moduleSize, topRight.getY() + sin34 * moduleSize );

		float moduleSize2 = (float) roundedDistance( bottomLeft, topLeft ) / dimension;
		int dist2 = roundedDistance( bottomRight, topRight );
		float cos24 = ( topRight.getX() - bottomRight.getX() ) / dist2;
		float sin24 = ( topRight.getY() - bottomRight.getY() ) / dist2;

		ResultPoint estimatedCenter2 = new ResultPoint( topRight.getX() + cos24 * moduleSize2, topRight.getY() + sin24 * moduleSize2 );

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
			if ( Math.abs( transitions( topLeft, estimatedCenter ).count() -
					transitions( bottomRight, estimatedCenter ).count() ) >
					Math.abs( transitions( topLeft, estimatedCenter2 )
							.count() -
							transitions( bottomRight, estimatedCenter2 )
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
	private ResultPoint correctTopRightRectangular( ResultPoint bottomLeft, ResultPoint bottomRight,
			ResultPoint topLeft, ResultPoint topRight, int horizontalDimension, int verticalDimension )
	{
		// Each estimate steps by its own axis' module size: a 200-pixel side over 40 modules and a
		// 100-pixel side over 20 both give 5.0.
		float moduleSizeX = (float) roundedDistance( bottomLeft, bottomRight ) / horizontalDimension;

		int dist3 = roundedDistance( topLeft, topRight );
		float cos34 = ( topRight.getX() - topLeft.getX() ) / dist3;
		float sin34 = ( topRight.getY() - topLeft.getY() ) / dist3;

		ResultPoint estimatedCenter = new ResultPoint( topRight.getX() + cos34 * moduleSizeX, topRight.getY() + sin34 * moduleSizeX );

		float moduleSizeY = (float) roundedDistance( bottomLeft, topLeft ) / verticalDimension;
		int dist2 = roundedDistance( bottomRight, topRight );
		float cos24 = ( topRight.getX() - bottomRight.getX() ) / dist2;
		float sin24 = ( topRight.getY() - bottomRight.getY() ) / dist2;

		ResultPoint estimatedCenter2 = new ResultPoint( topRight.getX() + cos24 * moduleSizeY, topRight.getY() + sin24 * moduleSizeY );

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
					transitions( topLeft, estimatedCenter ).count() ) + Math
					.abs( verticalDimension -
							transitions( bottomRight, estimatedCenter ).count() ) ) >
					( Math.abs( horizontalDimension -
							transitions( topLeft, estimatedCenter2 )
									.count() ) + Math.abs( verticalDimension -
							transitions( bottomRight, estimatedCenter2 )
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
		ResultPoint[] cornerPoints = finder.detect();

		ResultPoint topLeft = cornerPoints[0];
		ResultPoint bottomLeft = cornerPoints[1];
		ResultPoint topRight = cornerPoints[2];
		ResultPoint bottomRight = cornerPoints[3];

		/*
		 * Count the transitions along each side; the two sides with the
		 * fewest transitions form the solid "L" of the code.
		 */
		List<ResultPointsAndTransitions> transitions = new ArrayList<ResultPointsAndTransitions>( 4 );
		transitions.add( transitions( topLeft, bottomLeft ) );
		transitions.add( transitions( topLeft, topRight ) );
		transitions.add( transitions( bottomLeft, bottomRight ) );
		transitions.add( transitions( topRight, bottomRight ) );
		// Entries 0 and 1 after this sort are taken as the two sides of the L.
		Collections.sort( transitions, new ResultPointsAndTransitionsComparator() );

		ResultPointsAndTransitions lSideOne = transitions.get( 0 );
		ResultPointsAndTransitions lSideTwo = transitions.get( 1 );

		// Figure out which point is their intersection by tallying up the number
		// of times we see the endpoints. One will show up twice.
		Map<ResultPoint, Integer> pointCount = new HashMap<ResultPoint, Integer>();
		increment( pointCount, lSideOne.from() );
		increment( pointCount, lSideOne.to() );
		increment( pointCount, lSideTwo.from() );
		increment( pointCount, lSideTwo.to() );

		ResultPoint bottomRight2 = null;
		ResultPoint bottomLeft2 = null;
		ResultPoint corner = null;
		// If the two chosen sides share no endpoint, no count reaches 2 and bottomLeft2 stays
		// null, so detection fails below.
		for ( Map.Entry<ResultPoint, Integer> entry : pointCount.entrySet() )
		{
			ResultPoint point = entry.getKey();
			Integer value = entry.getValue();
			if ( value == 2 )
			{
				bottomLeft2 = point; // the corner shared by both sides
			} else
			{
				// Otherwise just assign the two other ends arbitrarily now
				if ( bottomRight2 == null )
				{
					bottomRight2 = point;
				} else
				{
					corner = point;
				}
			}
		}

		if ( bottomRight2 == null || bottomLeft2 == null || corner == null )
		{
			throw NotFoundException.getNotFoundInstance();
		}

		// The roles are read back from the array after ResultPoint.orderBestPatterns(points) and used only in that order
		// from here on.
		ResultPoint[] points = { bottomRight2, bottomLeft2, corner };
		ResultPoint.orderBestPatterns( points );
		bottomRight2 = points[0];
		bottomLeft2 = points[1];
		corner = points[2];

		// The remaining corner is the one not touched by either of the two sides
		ResultPoint topRight2 = topLeft;
		// If topLeft is not an endpoint of either side, it is already the remaining corner.
		if ( pointCount.containsKey( topLeft ) )
		{
			if ( !pointCount.containsKey( bottomLeft ) )
			{
				topRight2 = bottomLeft;
			} else if ( !pointCount.containsKey( topRight ) )
			{
				topRight2 = topRight;
			} else
			{
				topRight2 = bottomRight;
			}
		}

		// Determine dimensions by tracing from each end of the "L" to the remaining corner
		int dimensionTop = transitions( corner, topRight2 ).count();
		int dimensionRight = transitions( bottomRight2, topRight2 ).count();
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
		ResultPoint correctedTopRight;
		// Treat the code as square unless one side is much longer than the other
		if ( dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7 )
		{
			// Reached when each side is under 7/4 of the other: 20 and 34 pass (80 < 238, 136 <
			// 140), but 20 and 36 do not (144 > 140). The square estimate uses the smaller
			// dimension.
			correctedTopRight = correctTopRight( bottomLeft2, bottomRight2, corner, topRight2, Math.min( dimensionRight, dimensionTop ) );
			if ( correctedTopRight == null )
			{
				correctedTopRight = topRight2;
			}
			// One is added and odd results are rounded up: a maximum of 21 gives 22, and 22 gives
			// 24.
			int dimensionCorrected = Math.max(
					transitions( corner, correctedTopRight ).count(),
					transitions( bottomRight2, correctedTopRight )
							.count() )
					+ 1;
			if ( ( dimensionCorrected & 1 ) == 1 )
			{
				dimensionCorrected++;
			}

			bits = sampleGrid( image, corner, bottomLeft2,
					bottomRight2, correctedTopRight, dimensionCorrected, dimensionCorrected );
		} else
		{
			// Unlike the square path, the recount here adds no +1 or +2. Only odd counts are
			// bumped to even.
			correctedTopRight = correctTopRightRectangular( bottomLeft2, bottomRight2, corner, topRight2, dimensionTop, dimensionRight );
			if ( correctedTopRight == null )
			{
				correctedTopRight = topRight2;
			}
			int horizontalDimension = transitions( corner,
					correctedTopRight ).count();
			int verticalDimension = transitions( bottomRight2,
					correctedTopRight ).count();
			if ( ( horizontalDimension & 1 ) == 1 )
			{
				horizontalDimension++;
			}
			if ( ( verticalDimension & 1 ) == 1 )
			{
				verticalDimension++;
			}
			bits = sampleGrid( image, corner, bottomLeft2,
					bottomRight2, correctedTopRight, horizontalDimension, verticalDimension );
		}

		// The points are listed in the same order they were passed to sampleGrid.
		return new DetectorResult( bits, new ResultPoint[] {
				corner, bottomLeft2, bottomRight2, correctedTopRight } );
	}

}
