/*
 * Turns a lock pattern into a compact string and back, makes random patterns, and hashes patterns
 * with SHA-1. Each cell becomes one byte holding 3 × row + column, so a 3×3 grid gives values 0 to
 * 8. serialize writes these bytes as a UTF-8 string, deserialize reads them back, and hash digests
 * the serialized form. generatePattern builds a random path of distinct cells by walking outward
 * from the last chosen cell. All methods are static and share no state.
 */
package com.chinaums.android.lockpattern.widget;

import com.chinaums.android.lockpattern.collect.ListFactory;
import com.chinaums.android.lockpattern.util.RandomUtil;
import com.chinaums.android.lockpattern.widget.LockPatternView.Cell;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * PatternSerializer is used to serialize / de-serialize a list of
 * {@link LockPatternView.Cell Cell}s, it also provide some hash method to hash
 * a list of {@link LockPatternView.Cell Cell}s.
 * <p>
 * Note: this class only contains static method, make constructor private to
 * avoid instantiation.
 */
public class PatternSerializer {

	@SuppressWarnings("unused")
	private static final String CLASS_NAME = PatternSerializer.class.getName();

	private PatternSerializer() {
	}

	public static String serialize(List<Cell> pattern) {
		if (pattern != null) {
			final int size = pattern.size();
			byte[] buffer = new byte[size];

			for (int i = 0; i < size; i++) {
				Cell cell = pattern.get(i);
				// Row-major index, for example row 1, column 2 gives 5; values 0 to 8 are
				// single-byte in UTF-8, so the string has one character per cell.
				int state = 3 * cell.getRow();
				buffer[i] = (byte) (state + cell.getColumn());
			}

			try {
				return new String(buffer, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return "";
			}
		} else {
			// A null pattern serializes to an empty string rather than failing.
			return "";
		}
	}

	public static ArrayList<Cell> generatePattern(final int size) {
		// Sizes outside 1 to 9 are rejected because a path can visit each of the nine cells at
		// most once.
		if (size <= 0 || size > 9) {
			throw new IndexOutOfBoundsException("`size` must be in range [1, `LockPatternView.MATRIX_SIZE`]");
		}

		List<Integer> indexes = ListFactory.newList();
		int startIndex = RandomUtil.nextInt(9);
		indexes.add(startIndex);

		while (indexes.size() < size) {
			// Search for a free cell around the last one, the nearer the
			// better.

			int searchIndex = indexes.get(indexes.size() - 1);
			int row = searchIndex / 3;
			int column = searchIndex % 3;
			// Largest ring distance to search around the last cell, for example index 4 (row 1,
			// column 1) gives max(1, 2, 1, 2) = 2.
			int maxRadius = Math.max(Math.max(row, 3 - row), Math.max(column,
					3 - column));
			// Reset to -1 so the checks below can tell whether any ring produced a free cell.
			searchIndex = -1;

			// traverse the matrix from the inner radius to the outer radius
			searchOuter: for (int radius = 1; radius <= maxRadius; radius++) {
				int up = row - radius;
				int left = column - radius;
				int bottom = row + radius;
				int right = column + radius;

				// in order to randomize, search the four edges in a random
				// order and the positions on each edge in a random order

				int[] edges = RandomUtil.shuffledIndices(4);

				// The four edges split the ring so each corner is visited once: top takes columns
				// left to right, right takes rows below the top, bottom stops before the right
				// column, and left spans only the rows strictly between top and bottom.
				searchInner: for (int edge : edges) {
					switch (edge) {
					case 0: // up
						if (up >= 0) {
							int[] columns = RandomUtil.shuffledRange(Math.max(0, left),
									Math.min(3, right + 1));
							for (int col : columns) {
								int index = up * 3 + col;
								if (!indexes.contains(index)) {
									searchIndex = index;
									break searchInner;
								}
							}
						}
						break;
					case 1: // right
						if (right < 3) {
							int[] rows = RandomUtil.shuffledRange(Math.max(0, up + 1),
									Math.min(3, bottom + 1));
							for (int ro : rows) {
								int index = ro * 3 + right;
								if (!indexes.contains(index)) {
									searchIndex = index;
									break searchInner;
								}
							}
						}
						break;
					case 2: // bottom
						if (bottom < 3) {
							int[] columns = RandomUtil.shuffledRange(Math.max(0, left),
									Math.min(3, right));
							for (int col : columns) {
								int index = bottom * 3 + col;
								if (!indexes.contains(index)) {
									searchIndex = index;
									break searchInner;
								}
							}
						}
						break;
					case 3: // left
						if (left >= 0) {
							int[] rows = RandomUtil.shuffledRange(Math.max(0, up + 1),
									Math.min(3, bottom));
							for (int ro : rows) {
								int index = ro * 3 + left;
								if (!indexes.contains(index)) {
									searchIndex = index;
									break searchInner;
								}
							}
						}
						break;
					default:
						break;
					}

				}

				// Stop at the first ring that holds a free cell, so the chosen cell is as close as
				// possible to the previous one.
				if (searchIndex >= 0) {
					break searchOuter;
				}
			}
			indexes.add(searchIndex);
		}

		ArrayList<Cell> result = ListFactory.newList();
		for (int index : indexes) {
			// Indexes are turned into cells only after the whole path is chosen, since the search
			// works on plain integers.
			result.add(Cell.of(index));
		}
		return result;
	}

	public static List<Cell> deserialize(final String pattern) {
		List<Cell> result = ListFactory.newList();
		try {
			byte[] buffer = pattern.getBytes("UTF-8");
			for (int i = 0; i < buffer.length; i++) {
				// Reverses serialize: byte 5 gives row 5 / 3 = 1 and column 5 % 3 = 2.
				int row = buffer[i] / 3;
				int column = buffer[i] % 3;
				result.add(Cell.of(row, column));
			}
		} catch (UnsupportedEncodingException e) {
		}

		return result;
	}

	public static String hash(final List<Cell> deserializedPattern) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// The digest covers the serialized string, so two patterns hash the same exactly when
			// their cell sequences match.
			byte[] bytes = serialize(deserializedPattern).getBytes("UTF-8");
			md.update(bytes);
			byte[] digest = md.digest();
			// Signum 1 makes the digest read as a non-negative number so the hex has no minus
			// sign.
			BigInteger bigInt = new BigInteger(1, digest);
			// Width is twice the digest length, which is 40 hex characters for SHA-1, so leading
			// zero bytes survive; a null Locale turns off localization.
			String hex = String.format((Locale) null, "%0" + (digest.length << 1) + "x", bigInt).toLowerCase();
			return hex;
		} catch (NoSuchAlgorithmException e) {
			// Both failure cases give an empty string instead of throwing.
			return "";
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
