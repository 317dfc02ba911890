package com.chinaums.android.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 grid on which the user draws a gesture pattern: touch down starts a pattern, each dot the
 * finger passes joins it (once), lifting the finger reports it to the OnPatternListener. The display
 * mode colours the drawn pattern (Correct, Wrong) or shows a given pattern (Animate).
 */
public class LockPatternView extends View {

	public static final int MATRIX_WIDTH = 3;
	public static final int MATRIX_SIZE = MATRIX_WIDTH * MATRIX_WIDTH;

	/** How far from a dot's centre a touch still hits it, as a part of the cell size. */
	private static final float HIT_FACTOR = 0.6f;

	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	public interface OnPatternListener {

		void onPatternStart();

		void onPatternCleared();

		void onPatternDetected(List<Cell> pattern);
	}

	/** One dot of the grid; instances are shared, one per position. */
	public static class Cell implements Parcelable {

		public static final Parcelable.Creator CREATOR = new CellCreator();

		private static final Cell[][] CELLS = new Cell[MATRIX_WIDTH][MATRIX_WIDTH];

		static {
			for (int i = 0; i < MATRIX_WIDTH; i++) {
				for (int j = 0; j < MATRIX_WIDTH; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}

		public final int row;
		public final int column;

		private Cell(int row, int column) {
			checkRange(row, column);
			this.row = row;
			this.column = column;
		}

		Cell(Parcel in, byte unused) {
			this(in.readInt(), in.readInt());
		}

		private static void checkRange(int row, int column) {
			if (row < 0 || row >= MATRIX_WIDTH || column < 0 || column >= MATRIX_WIDTH) {
				throw new IllegalArgumentException("cell (" + row + "," + column + ") is out of the grid");
			}
		}

		public static synchronized Cell of(int row, int column) {
			checkRange(row, column);
			return CELLS[row][column];
		}

		/** The cell of index row * 3 + column. */
		public static Cell ofId(int id) {
			return of(id / MATRIX_WIDTH, id % MATRIX_WIDTH);
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		public int getIndex() {
			return row * MATRIX_WIDTH + column;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
		}

		@Override
		public int hashCode() {
			return getIndex();
		}

		@Override
		public String toString() {
			return "(r=" + row + ",c=" + column + ")";
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(row);
			dest.writeInt(column);
		}
	}

	/** The drawn pattern and the display flags, kept across a configuration change. */
	public static class SavedState extends BaseSavedState {

		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		final String pattern;
		final int displayMode;
		final boolean inputEnabled;
		final boolean inStealthMode;
		final boolean tactileFeedbackEnabled;

		SavedState(Parcelable superState, String pattern, int displayMode, boolean inputEnabled,
				boolean inStealthMode, boolean tactileFeedbackEnabled) {
			super(superState);
			this.pattern = pattern;
			this.displayMode = displayMode;
			this.inputEnabled = inputEnabled;
			this.inStealthMode = inStealthMode;
			this.tactileFeedbackEnabled = tactileFeedbackEnabled;
		}

		SavedState(Parcel in, byte unused) {
			super(in);
			pattern = in.readString();
			displayMode = in.readInt();
			inputEnabled = in.readInt() != 0;
			inStealthMode = in.readInt() != 0;
			tactileFeedbackEnabled = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(pattern);
			dest.writeInt(displayMode);
			dest.writeInt(inputEnabled ? 1 : 0);
			dest.writeInt(inStealthMode ? 1 : 0);
			dest.writeInt(tactileFeedbackEnabled ? 1 : 0);
		}
	}

	private final ArrayList<Cell> pattern = new ArrayList<Cell>(MATRIX_SIZE);
	private final boolean[][] drawn = new boolean[MATRIX_WIDTH][MATRIX_WIDTH];
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean inStealthMode;
	private boolean tactileFeedbackEnabled = true;
	private boolean patternInProgress;
	private float touchX = -1, touchY = -1;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setInStealthMode(boolean inStealthMode) {
		this.inStealthMode = inStealthMode;
	}

	public boolean isInStealthMode() {
		return inStealthMode;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedbackEnabled = enabled;
	}

	public boolean isTactileFeedbackEnabled() {
		return tactileFeedbackEnabled;
	}

	public void setInputEnabled(boolean enabled) {
		inputEnabled = enabled;
	}

	public DisplayMode getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	/** A copy of the pattern drawn or set. */
	@SuppressWarnings("unchecked")
	public List<Cell> getPattern() {
		return (List<Cell>) pattern.clone();
	}

	/** Shows the given pattern in the given mode. */
	public void setPattern(DisplayMode mode, List<Cell> cells) {
		clearCells();
		if (cells != null) {
			for (Cell c : cells) {
				pattern.add(c);
				drawn[c.row][c.column] = true;
			}
		}
		setDisplayMode(mode);
	}

	public void clearPattern() {
		clearCells();
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	public void resetPattern() {
		clearPattern();
	}

	private void clearCells() {
		pattern.clear();
		for (int i = 0; i < MATRIX_WIDTH; i++) {
			for (int j = 0; j < MATRIX_WIDTH; j++) {
				drawn[i][j] = false;
			}
		}
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) MATRIX_WIDTH;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) MATRIX_WIDTH;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
	}

	/** The cell whose dot is under (x, y), or null. */
	private Cell hit(float x, float y) {
		float w = cellWidth(), h = cellHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		int column = (int) ((x - getPaddingLeft()) / w);
		int row = (int) ((y - getPaddingTop()) / h);
		if (row < 0 || row >= MATRIX_WIDTH || column < 0 || column >= MATRIX_WIDTH) {
			return null;
		}
		float dx = Math.abs(x - centerX(column)), dy = Math.abs(y - centerY(row));
		if (dx > w * HIT_FACTOR / 2f || dy > h * HIT_FACTOR / 2f) {
			return null;
		}
		return Cell.of(row, column);
	}

	/** Adds the cell under (x, y), and a dot skipped on the straight way to it, if not yet drawn. */
	private void detectAndAdd(float x, float y) {
		Cell cell = hit(x, y);
		if (cell == null || drawn[cell.row][cell.column]) {
			return;
		}
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dr = cell.row - last.row, dc = cell.column - last.column;
			if ((Math.abs(dr) == 2 || Math.abs(dc) == 2) && dr % 2 == 0 && dc % 2 == 0) {
				Cell middle = Cell.of(last.row + dr / 2, last.column + dc / 2);
				if (!drawn[middle.row][middle.column]) {
					addCell(middle);
				}
			}
		}
		addCell(cell);
		if (tactileFeedbackEnabled) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
	}

	private void addCell(Cell cell) {
		drawn[cell.row][cell.column] = true;
		pattern.add(cell);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearCells();
			displayMode = DisplayMode.Correct;
			patternInProgress = true;
			if (listener != null) {
				listener.onPatternStart();
			}
			detectAndAdd(x, y);
			touchX = x;
			touchY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (patternInProgress) {
				for (int i = 0; i < event.getHistorySize(); i++) {
					detectAndAdd(event.getHistoricalX(i), event.getHistoricalY(i));
				}
				detectAndAdd(x, y);
				touchX = x;
				touchY = y;
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (patternInProgress) {
				detectAndAdd(x, y);
				patternInProgress = false;
				touchX = touchY = -1;
				invalidate();
				if (listener != null) {
					if (pattern.isEmpty()) {
						listener.onPatternCleared();
					} else {
						listener.onPatternDetected(getPattern());
					}
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (patternInProgress) {
				patternInProgress = false;
				clearPattern();
				if (listener != null) {
					listener.onPatternCleared();
				}
			}
			return true;
		default:
			return false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(cellWidth(), cellHeight()) * HIT_FACTOR / 4f;
		int color = displayMode == DisplayMode.Wrong ? Color.RED
				: displayMode == DisplayMode.Animate ? Color.GREEN : Color.CYAN;
		boolean showPath = !inStealthMode || displayMode == DisplayMode.Wrong;
		if (showPath && !pattern.isEmpty()) {
			linePaint.setColor(color);
			linePaint.setStrokeWidth(radius / 2f);
			for (int i = 1; i < pattern.size(); i++) {
				Cell a = pattern.get(i - 1), b = pattern.get(i);
				canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
			}
			if (patternInProgress && touchX >= 0) {
				Cell last = pattern.get(pattern.size() - 1);
				canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
			}
		}
		for (int i = 0; i < MATRIX_WIDTH; i++) {
			for (int j = 0; j < MATRIX_WIDTH; j++) {
				dotPaint.setColor(showPath && drawn[i][j] ? color : Color.LTGRAY);
				canvas.drawCircle(centerX(j), centerY(i), radius, dotPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
		int side = Math.min(w, h);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			side = w;
		} else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			side = h;
		}
		setMeasuredDimension(side, side);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return new SavedState(super.onSaveInstanceState(), PatternUtils.encode(pattern), displayMode.ordinal(),
				inputEnabled, inStealthMode, tactileFeedbackEnabled);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		inputEnabled = ss.inputEnabled;
		inStealthMode = ss.inStealthMode;
		tactileFeedbackEnabled = ss.tactileFeedbackEnabled;
		setPattern(DisplayMode.values()[ss.displayMode], PatternUtils.decode(ss.pattern));
	}
}
