package cn.welbera.listview;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * 分组索引：由各组标题和每组条目数得到组与列表位置的对应关系
 */
public class SectionIndexer2 implements SectionIndexer {

	private final String[] mSections;
	/**
	 * 每组第一条在列表中的位置
	 */
	private final int[] mPositions;
	/**
	 * 条目总数
	 */
	private final int mCount;

	public SectionIndexer2(String[] sections, int[] counts) {
		mSections = sections;
		mPositions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			mPositions[i] = position;
			position += counts[i];
		}
		mCount = position;
	}

	@Override
	public Object[] getSections() {
		return mSections;
	}

	/**
	 * 组的第一条位置，组号越界时返回-1
	 */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= mPositions.length) {
			return -1;
		}
		return mPositions[section];
	}

	/**
	 * 位置所在的组，位置越界时返回-1；空组被跳过，取最后一个起始位置不大于position的组
	 */
	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= mCount) {
			return -1;
		}
		int index = Arrays.binarySearch(mPositions, position);
		if (index < 0) {
			return -index - 2;
		}
		while (index + 1 < mPositions.length && mPositions[index + 1] == position) {
			index++;
		}
		return index;
	}
}
