package com.unionpay.mysends.view.listView.swipeMenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可左滑出菜单的列表：设置了 SwipeMenuCreator 时，每行右侧带该行的菜单（先隐藏），
 * 向左滑动一行显示其菜单，向右滑动收起；点菜单项调用 OnMenuItemClickListener（行号、菜单、项号）。
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private float downX;
	private float downY;
	private int touchPosition = INVALID_POSITION;
	private final int swipeDistance;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		swipeDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (menuCreator != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				touchPosition = pointToPosition((int) downX, (int) downY);
				break;
			case MotionEvent.ACTION_UP:
				float dx = ev.getX() - downX;
				if (touchPosition != INVALID_POSITION && Math.abs(dx) > swipeDistance
						&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					showMenu(touchPosition, dx < 0);
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** 显示（或收起）一行的菜单 */
	public void showMenu(int position, boolean show) {
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row instanceof MenuRow) {
			((MenuRow) row).menuLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/** 一行：原有内容加右侧的菜单 */
	final class MenuRow extends LinearLayout {
		final SwipeMenu menu;
		final LinearLayout menuLayout;
		View content;
		int position;

		MenuRow(Context context, SwipeMenu menu) {
			super(context);
			this.menu = menu;
			setOrientation(HORIZONTAL);
			menuLayout = new LinearLayout(context);
			menuLayout.setOrientation(HORIZONTAL);
			menuLayout.setVisibility(View.GONE);
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				final int index = i;
				SwipeMenuItem item = menu.getMenuItem(i);
				TextView button = new TextView(context);
				button.setText(item.getTitle());
				button.setGravity(Gravity.CENTER);
				button.setTextColor(item.getTitleColor());
				if (item.getTitleSize() > 0) {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				}
				button.setBackgroundDrawable(item.getBackground());
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						menuLayout.setVisibility(View.GONE);
						if (onMenuItemClickListener != null) {
							onMenuItemClickListener.onMenuItemClick(position, MenuRow.this.menu, index);
						}
					}
				});
				menuLayout.addView(button, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}

		void setContent(View view) {
			if (content != view) {
				if (content != null) {
					removeView(content);
				}
				content = view;
				addView(view, 0, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
			removeView(menuLayout);
			addView(menuLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/** 把列表原有的每一行包进 MenuRow */
	final class MenuAdapter implements ListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (menuCreator == null) {
				return adapter.getView(position, convertView, parent);
			}
			MenuRow row;
			View old = null;
			if (convertView instanceof MenuRow) {
				row = (MenuRow) convertView;
				old = row.content;
				row.menuLayout.setVisibility(View.GONE);
			} else {
				SwipeMenu menu = new SwipeMenu(getContext());
				menuCreator.create(menu);
				row = new MenuRow(getContext(), menu);
			}
			row.position = position;
			View view = adapter.getView(position, old, row);
			row.setContent(view);
			return row;
		}

		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		public int getCount() {
			return adapter.getCount();
		}

		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
