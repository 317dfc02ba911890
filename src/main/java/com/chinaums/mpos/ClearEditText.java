/*
 * Adds a clear icon to a text field, shown in the right drawable slot only while the field has
 * focus and holds text. A touch released over the icon empties the field. Setup takes the icon,
 * hides it, then registers the view as its own focus and text listener, so both callbacks share
 * the cached focus flag.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.lanberix.chinaums.R;

public class ClearEditText extends EditText implements View.OnFocusChangeListener,
		TextWatcher {
	/**
	 * 删除按钮的引用
	 */
	private Drawable clearIcon;
	/**
	 * 控件是否有焦点
	 */
	private boolean hasFocus;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearIcon();
	}

	private void initClearIcon() {
		//获得EditText右侧的drawable
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			//如果没有设置删除按钮，就用默认的图标
			clearIcon = getResources().getDrawable(R.drawable.delete_gray);
		}
		//设置删除图标的边框范围
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The flag is cached because onTextChanged gets no focus state and changes the icon only
		// while this is true.
		this.hasFocus = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().toString().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	public void setClearIconVisible(boolean visible) {
		Drawable dr = visible ? clearIcon : null;
		// Null in the right slot removes the icon, and the other three slots are read back so they
		// are kept.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], dr, getCompoundDrawables()[3]);

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count,
			int after) {

		if (hasFocus) {
			setClearIconVisible(s.toString().length() > 0);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) { 
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Drawable dr_1 = getCompoundDrawables()[2];
			if (dr_1 != null) {
				// Both tests use x: the release must land between the total right padding, which
				// includes the icon, and the plain right padding, so it is over the icon
				// horizontally.
				boolean isInnerWidth = event.getX() > getWidth() - getTotalPaddingRight();
				boolean isInnerheight = event.getX() < getWidth() - getPaddingRight();
				if (isInnerWidth && isInnerheight) {
					this.setText("");
				}
			}
		}
		// The event always reaches the parent, so normal cursor and focus handling still runs
		// after a clear.
		return super.onTouchEvent(event);
	}


}
