package com.google.zxing.g.c;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/**
 * 二维码掩码的罚分计算
 */
final class MaskUtil {

	/**
	 * Penalty rule 1, summed over rows and columns.
	 */
	static int applyMaskPenaltyRule1(ByteMatrix matrix) {
		// Each of the two directions is scored on its own, so one cell can count toward a row run
		// and a column run.
		return applyMaskPenaltyRule1Internal(matrix, true) + applyMaskPenaltyRule1Internal(matrix, false);
	}

	/**
	 * 扫描同一个方向的所有行或列，连续5个及以上同色方块罚 3+(n-5) 分
	 */
	private static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, boolean isHorizontal) {
		/** 确定枚舉height还是width */
		int iLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();

		// Limit.
		int jLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();

		byte[][] array = matrix.getArray();
		int penalty = 0;
		
		for (int i = 0; i < iLimit; i++) {
			int numSameBitCells = 0;
			// Starting at -1 makes a first cell of 0 or 1 open a new run.
			int prevBit = -1;
			for (int j = 0; j < jLimit; j++) {
				int bit = isHorizontal ? array[i][j] : array[j][i];
				if (bit == prevBit) {
					/** 如果是连续的位就++ */
					numSameBitCells++;
				} else {
					if (numSameBitCells >= 5) {
						penalty += 3 + (numSameBitCells - 5);
					}// else 如果不同方块就重新计数
					numSameBitCells = 1; // 设置起点方块
					prevBit = bit;
				}
			}
			
			// A run that reaches the end of the line is never closed by a colour change, so it is
			// scored here.
			if (numSameBitCells >= 5) {
				penalty += 3 + (numSameBitCells - 5);
			}
		}
		
		return penalty;
	}

	/**
	 * @return true if the cell at the given position should be masked
	 */
	static boolean getDataMaskBit(int maskPattern, int i, int j) {
		int temp = 0;
		// Return true if cell (i, j) should be masked for maskPattern.
		switch (maskPattern) {
		case 0:
			temp = (i + j) & 0x01;
			break;
		case 1:
			temp = j & 0x01;
			break;
		case 2:
			temp = i % 3;
			break;
		case 3:
			temp = (i + j) % 3;
			break;
		case 4:
			temp = ((j >>> 1) + (i / 3)) & 0x01;
			break;
		case 5:
			// This is zero only when both terms are zero.
			temp = ((i * j) & 0x01) + (i * j) % 3;
			break;
		case 6:
			temp = (((i * j) & 0x01) + (i * j) % 3) & 0x01;
			break;
		case 7:
			temp = ((i * j) % 3 + (i + j)) & 0x01;
			break;
		default:
			throw new IllegalArgumentException("Invalid mask pattern: "
					+ maskPattern);
		}
		return temp == 0;
	}

	/**
	 * 检查一行中 [start, finish) 范围内是否没有深色方块，越界的位置视为浅色
	 */
	private static boolean isWhiteHorizontal(byte[] byteArrayForOneRow, int start, int finish) {
		for (int i = start; i < finish; i++) {
			// 大保险
			if (i >= 0 && i < byteArrayForOneRow.length
					&& byteArrayForOneRow[i] == 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查第selector列中 y 坐标 [start, finish) 范围内是否没有深色方块，越界的位置视为浅色
	 */
	private static boolean isWhiteVertical(byte[][] byteArrayForOneColumn, int selector, int start, int finish) {
		for (int i = start; i < finish; i++) {
			// 大保险
			if (i >= 0 && i < byteArrayForOneColumn.length
					&& byteArrayForOneColumn[i][selector] == 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Apply mask penalty rule 2 and return the penalty.
	 * Find repetitive blocks of 2x2 modules and penalize them.
	 */
	static int applyMaskPenaltyRule2(ByteMatrix matrix) {
		int penalty = 0;
		byte[][] array = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		for (int y = 0; y < height - 1; y++) {
			for (int x = 0; x < width - 1; x++) {
				byte value = array[y][x];
				if (value == array[y][x + 1] 
						&& value == array[y + 1][x]
						&& value == array[y + 1][x + 1]) {
					penalty++;
				}
			}
		}
		return 3 * penalty;
	}
	

	/**
	 * Apply mask penalty rule 3 and return the penalty.
	 * Find runs of 1011101 in rows and columns that have four light cells on one side.
	 */
	static int applyMaskPenaltyRule3(ByteMatrix matrix) {
		int penalty = 0;
		byte[][] array = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				byte[] byteArrayForOneRow = array[y];
				// horizontal的检查
				if (x + 6 < width && byteArrayForOneRow[x] == 1
						&& byteArrayForOneRow[x + 1] == 0
						&& byteArrayForOneRow[x + 2] == 1
						&& byteArrayForOneRow[x + 3] == 1
						&& byteArrayForOneRow[x + 4] == 1
						&& byteArrayForOneRow[x + 5] == 0
						&& byteArrayForOneRow[x + 6] == 1
						/** 要保证一侧有4个0 */
						&& (isWhiteHorizontal(byteArrayForOneRow, x - 4, x)
								|| isWhiteHorizontal(byteArrayForOneRow, x + 7, x + 11))) {
					penalty++;
				}
				
				// vertical的检查
				if (y + 6 < height 
						&& array[y][x] == 1
						&& array[y + 1][x] == 0 
						&& array[y + 2][x] == 1
						&& array[y + 3][x] == 1 
						&& array[y + 4][x] == 1
						&& array[y + 5][x] == 0 
						&& array[y + 6][x] == 1
						&& (isWhiteVertical(array, x, y - 4, y)
								/** 要保证一侧有4个0 */
								|| isWhiteVertical(array, x, y + 7, y + 11))) {
					penalty++;
				}
			}
		}
		return penalty * 40;
	}

	/**
	 * Apply mask penalty rule 4 and return the penalty.
	 * Calculate the ratio of dark cells and give penalty if the ratio is far from 50%.
	 * It gives 10 penalty for 5% distance.
	 */
	static int applyMaskPenaltyRule4(ByteMatrix matrix) {
		byte[][] array = matrix.getArray();
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		
		int numDarkCells = 0;
		
		for (int y = 0; y < height; y++) {
			byte[] bytarray = array[y];
			for (int x = 0; x < width; x++) {
				if (bytarray[x] == 1) {
					numDarkCells += 1;
				}
			}
		}
	
		int numTotalCells = matrix.getHeight() * matrix.getWidth();
		int fivePercentVariances = Math.abs(numDarkCells * 2 - numTotalCells) * 10 / numTotalCells;
		return fivePercentVariances * 10;
	}
}
