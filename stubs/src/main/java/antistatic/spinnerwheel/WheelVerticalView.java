/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), an Android library
 * project that Maven Central does not serve. A plain vertical wheel: it draws the visible items
 * with the current one in the middle and moves one item per item height dragged.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/** The vertical wheel that layouts declare. */
public class WheelVerticalView extends AbstractWheel {

	public WheelVerticalView(Context context) {
		super(context);
	}

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
