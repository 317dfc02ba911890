/*
 * Static helpers for 3x3 lock patterns. encode turns a cell list into a string with one character
 * per cell, valued row * 3 + column. decode reverses it, hash returns the lowercase SHA-1 hex of
 * the encoded form, and generate builds a random pattern of distinct cells by walking outward from
 * the last chosen cell. Checked exceptions are caught, and the methods then return an empty string
 * or an empty list.
 */
package com.chinaums.android.lockpattern.widget;

import com.chinaums.android.lockpattern.util.RandomUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PatternUtils {
	private static final String TAG = PatternUtils.class.getName();
	/**
	 * The private constructor leaves the class as a holder for static methods that cannot be
	 * instantiated.
	 */
	private PatternUtils(){}
	/**
	 * 生成相应的字符串表示
	 */
	public static String encode(List<LockPatternView.Cell> pattern){
		// A null pattern gives the empty string, and so does an empty list, because the byte array
		// then has length zero.
		String ret = "";
		if(pattern == null){
			return ret;
		}
		// serialize lock pattern
		int size = pattern.size();
		byte[] chArray = new byte[size];
		LockPatternView.Cell cell;
		for(int i = 0; i < size; i++){
			cell = pattern.get(i);
            // 选中的位置
            // (row * 3 + column)
			int index = cell.row * 3 + cell.column;
			// Example: the diagonal (0,0), (1,1), (2,2) becomes bytes 0, 4, 8, a three-character
			// string of control characters.
			chArray[i] = (byte)index;
		}
		try {
			// Bytes 0 to 8 are single-byte UTF-8, so the string has exactly one char per cell and
			// decode gets the same bytes back.
			ret = new String(chArray, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// 不应该发生的场景
		}
		return ret;
	}
	/**
	 * 随机生成指定长度的pattern
	 * @param size 指定的随机长度
	 */
	public static ArrayList<LockPatternView.Cell> generate(int size){
		// There are only 9 cells and the chosen cells must differ, so a size outside 1 to 9 is
		// rejected before any random draw.
		if (size <= 0 || size > 9) {
			throw new IndexOutOfBoundsException(
					"`size` must be in range [1, `LockPatternView.MATRIX_SIZE`]");
		}
		List<Integer> posList = new ArrayList<Integer>();
		// The walk starts at a random cell. Each later cell is searched for around the most
		// recently chosen one, not around the start.
		int curPosition = RandomUtils.randInt(9);
		posList.add(curPosition);
		while (posList.size() < size) {
			// Split the current index into grid coordinates. The d below is the farthest distance
			// to any edge: centre cell 4 (row 1, col 1) gives d = max(1, 2) = 2, and corner cell 0
			// gives d = 3.
			int row = curPosition / 3;
			int col = curPosition % 3;
			// 计算当前位置至最边的距离dis(0, 3), 即0, 1, 2, 3，以描述随机选取的直线长度
			int d = Math.max(Math.max(row, 3 - row),
					Math.max(col, 3 - col));
			// -1 means nothing has been found yet. Each case puts it back whenever a candidate is
			// already in posList, and the loops stop as soon as it is non-negative.
			curPosition = -1;
			// [1, d] 以当前位置为出发点，在近便的方向上选取一个最近的有效下一个位置
			for (int l = 1; l <= d; l++) {
				// 根据当前位置，向上下左右四个方向延长l位，以选取下一个点
				int leftCol = col - l;
				// These bounds may fall off the grid; for example, col 0 with l = 1 gives leftCol
				// -1. Each direction checks its own bound, and the candidate ranges are clamped
				// with Math.max(0, ...) and Math.min(3, ...).
				int rightCol = col + l;
				int upRow = row - l;
				int downRow = row + l;
				// 方向的随机顺序
				int[] directions = RandomUtils.shuffledDirections();

				// The first direction that yields an unused cell also ends the distance loop, so a
				// cell at a smaller l is always preferred over a farther one.
				for (int dir : directions) {
					switch (dir) {
					case 0:// 延长到上方
						// The break only leaves the switch, so an off-grid side just moves on to
						// the next shuffled direction.
						if (upRow < 0)
							break;
						// 上方: row递减, col范围为[col-l, col+l]
						int[] cIds = RandomUtils.shuffledRange(Math.max(0, leftCol), Math.min(
								3, rightCol + 1));
						// Candidates come in shuffled order, and the first unused one is kept; the
						// other directions repeat this same scan on their own row or column.
						for (int cId : cIds) {
							curPosition = upRow * 3
									+ cId;
							// 所选位置为空时退出循环
							if (!posList.contains(curPosition)) {
								break;
							}
							curPosition = -1;
						}
						break;
					case 1:// 延长到右侧
						if (rightCol >= 3)
							break;

						// 右侧：col递增, row范围为[row-l, row+l]
						int rIds[] = RandomUtils.shuffledRange(Math.max(0, upRow + 1), Math.min(
								3, downRow + 1));
						for (int rId : rIds) {
							curPosition = rId * 3
									+ rightCol;
							// 所选位置为空时退出循环
							if (!posList.contains(curPosition)) {
								break;
							}
							curPosition = -1;
						}
						break;
					case 2:// 延长到下方
						if (downRow >= 3)
							break;
						// 下方：row递增, col范围为[col-l, col+l)
						int dIds[] = RandomUtils.shuffledRange(Math.max(0, leftCol), Math.min(
								3, rightCol));
						for (int dId : dIds) {
							curPosition = downRow * 3
									+ dId;
							// 所选位置为空时退出循环
							if (!posList.contains(curPosition)) {
								break;
							}
							curPosition = -1;
						}
						break;
					case 3:// 延长到左侧
						if (leftCol < 0)
							break;
						// 左侧：col递减, row范围为(row-l, row+l)
						int lIds[] = RandomUtils.shuffledRange(Math.max(0, upRow + 1), Math.min(
								3, downRow));
						for (int lId : lIds) {
							curPosition = lId * 3
									+ leftCol;
							// 所选位置为空时退出循环
							if (!posList.contains(curPosition)) {
								break;
							}
							curPosition = -1;
						}
						break;
					}

					if (curPosition >= 0) {
						break;
					}
				}

				if (curPosition >= 0) {
					break;
				}
			}

			// The chosen index is appended and, being curPosition, becomes the centre of the next
			// round's search.
			posList.add(curPosition);
		}
		// 到這裏pattern就生成好了
		ArrayList<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>();
		for (Integer val : posList) {
			// Cells keep the order they were chosen in, so the first element is the random start
			// cell.
			pattern.add(LockPatternView.Cell.ofId(val));
		}
		return pattern;
	}
	/**
	 * 将字符串转换为pattern序列
	 */
	public static List<LockPatternView.Cell> decode(String str){
		List<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>();
		try {
			// Each byte is split with / 3 and % 3; for example, byte 7 gives row 2, column 1.
			// Unlike encode there is no null check, so a null str throws NullPointerException
			// here.
			byte[] data = str.getBytes("UTF-8");
			// parse lock pattern
			for (int i = 0; i < data.length; i++) {
				byte position = data[i];
				pattern.add(LockPatternView.Cell.of(position / 3, position % 3));
			}
		} catch (UnsupportedEncodingException e) {
			// 不应该发生的场景
		}
		return pattern;
	}

	public static String hash(List<LockPatternView.Cell> pattern) {
		String hex = "";
		try {
			
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.update(encode(pattern).getBytes(
					"UTF-8"));
			byte[] hash = digest.digest();
			// Signum 1 keeps the number non-negative. The width hash.length << 1 = 40 zero-pads
			// digests whose leading byte is 0x00, and the null Locale means no locale-specific
			// formatting.
			BigInteger bi = new BigInteger(1, hash);
			hex = String.format(null, "%0" + (hash.length << 1) + "x", new Object[]{bi})
					.toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			// 不应该发生的场景
		} catch (UnsupportedEncodingException e) {
			// 不应该发生的场景
		}
		return hex;
	}
}
