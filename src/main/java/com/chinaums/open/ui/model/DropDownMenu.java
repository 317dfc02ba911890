/*
 * A popup menu anchored to a view. Items are collected in a list through add, and show sizes the
 * PopupWindow, binds a fresh adapter over that list and places the window. Rows are drawn
 * according to the type passed to the constructor: default rows with an optional icon,
 * single-choice rows whose check icon follows mSelectedItem, and multi-delete rows whose icon
 * removes the item. Tapping a row records its position, reports it to the selection listener and
 * dismisses the popup. Static helpers convert between dp and pixels and detect the navigation bar
 * used in placement.
 */
package com.chinaums.open.ui.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanberix.chinaums.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu
{
    /**
     * Row styles: TYPE_DEFAULT shows an optional icon, TYPE_SINGLE_CHOICE marks the row at
     * mSelectedItem, and TYPE_MULTI_DELETE makes the icon remove its row.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SINGLE_CHOICE = 1;
    public static final int TYPE_MULTI_DELETE = 2;

    /**
     * Index of the checked row in single-choice menus; it is not checked against the item count.
     */
    int mSelectedItem = 0;

    private Context mContext;

    private int mWidth;

    private int mType;

    private LayoutInflater mInflater;

    /**
     * This field is static and every constructor overwrites it. The static helpers below therefore
     * read the resources of the most recently created menu's Activity, and at least one menu must
     * exist before they are called.
     */
    private static Resources mResources;

    private TextView mHeaderTitleView;

    private View mContentView;

    private ListView mItemsView;

    PopupWindow mPopupWindow;

    MenuItemAdapter mMenuItemAdapter;

    List<MenuItem> mItems;

    OnItemSelectedListener mListener;

    private OnItemDeletedListener mDeletedListener;

    /**
     * The context must be an Activity, since it is cast to one to read resources. The content
     * layout is inflated once here and reused by every show.
     */
    public DropDownMenu(Context context, int popMenuType)
    {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mResources = ((Activity) mContext).getResources();
        mItems = new ArrayList<MenuItem>();

        mPopupWindow = new PopupWindow(context);
        // Touches reported as outside the popup dismiss it and are consumed.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
                {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        setContentView(mInflater.inflate(R.layout.open_dropdown_menu, null));

        mType = popMenuType;
    }

    @SuppressLint("NewApi")
	public static boolean checkDeviceHasNavigationBar(Context context)
    {
        // 模拟器，假定均有导航栏
        boolean hasNavigationBar = true;
        if (!Build.FINGERPRINT.startsWith("generic"))
        {
            // getIdentifier returns 0 when the framework flag is absent, which counts as no
            // navigation bar.
            int id = mResources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id <= 0 || !mResources.getBoolean(id))
            {
                hasNavigationBar = false;
            }
        }
        return hasNavigationBar;
    }

    /**
     * Rounds to nearest by adding 0.5 before truncation: 15 dp at density 1.5 gives (int)(22.5 +
     * 0.5) = 23 px.
     */
    public static int dip2px(Context context, float dpValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Takes its width from mWidth, so show must set mWidth before calling this.
     */
    private void preShow()
    {
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.open_widget_dropdown_menu_bg));
    }

    /**
     * Inverse of dip2px with the same rounding: 45 px at density 1.5 gives (int)(30 + 0.5) = 30
     * dp.
     */
    public static int px2dip(Context context, float pxValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void setContentView(View contentView)
    {
        this.mContentView = contentView;

        mItemsView = (ListView) contentView.findViewById(R.id.items);
        mHeaderTitleView = (TextView) contentView
                .findViewById(R.id.header_title);

        mPopupWindow.setContentView(contentView);
    }

    /**
     * Returns the same item so callers can chain. An open popup shows the change only after its
     * adapter is notified or show runs again.
     */
    public MenuItem add(MenuItem item)
    {
        mItems.add(item);

        return item;
    }

    public void dismiss()
    {
        if (mPopupWindow != null && mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
        }
    }

    public int getCount()
    {
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * When the dimension is absent, the identifier is 0 and getDimensionPixelSize throws
     * Resources.NotFoundException. show calls this only after checkDeviceHasNavigationBar reports
     * a bar.
     */
    public int getNavigationBarHeight()
    {
        int resourceId = mResources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        return mResources.getDimensionPixelSize(resourceId);
    }

    public void removeAll()
    {
        mItems.clear();
    }

    public void setHeaderTitle(CharSequence title)
    {
        mHeaderTitleView.setText(title);
        mHeaderTitleView.setVisibility(View.VISIBLE);
        mHeaderTitleView.requestFocus();
    }

    public void setOnItemDeletedListener(OnItemDeletedListener listener)
    {
        this.mDeletedListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener)
    {
        this.mListener = listener;
    }

    /**
     * Before the first show there is no adapter, so the index is only stored and then used when
     * rows are first drawn.
     */
    public void setSelected(int position)
    {
        mSelectedItem = position;
        if (mMenuItemAdapter != null)
        {
            mMenuItemAdapter.notifyDataSetChanged();
        }
    }

    public void setWidth(int width)
    {
        this.mWidth = width;
    }

    public void show()
    {
        show(null, 0);
    }

    public void show(View anchor)
    {
        show(anchor, 0);
    }

    /**
     * width is in dp, and 0 means use the anchor's own pixel width. Each call builds a new adapter
     * over the shared mItems list, so items added earlier all appear.
     */
    public void show(View anchor, int width)
    {
        if (anchor == null)
        {
            throw new IllegalStateException(
                    "PopupMenu need an anchor to display.");
        }

        if (width == 0)
        {
            mWidth = anchor.getWidth();
        }
        else
        {
            mWidth = dip2px(mContext, width);
        }
        
        preShow();

        mMenuItemAdapter = new MenuItemAdapter(mContext, mItems);

        mItemsView.setAdapter(mMenuItemAdapter);

        mItemsView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // The position is stored before the listener runs. The adapter is notified after
                // dismissal so the single-choice mark has moved by the next display.
                mSelectedItem = position;
                if (mListener != null)
                {
                    mListener.onItemSelected(mItems.get(position), position);
                }

                mPopupWindow.dismiss();

                mMenuItemAdapter.notifyDataSetChanged();
            }
        });

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorWinRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int heightScreen = wm.getDefaultDisplay().getHeight();
        // x centres the popup horizontally on the anchor: an anchor spanning 100 to 300 px with a
        // 200 px popup gives 200 - 100 = 100.
        int x = anchorWinRect.centerX() - mPopupWindow.getWidth()
                    / 2;
        int y = 0;
        
        if (anchorWinRect.top > heightScreen)
        {
            y = anchorWinRect.top;
        }
        else if(anchorWinRect.bottom > anchorWinRect.top)
        {
            // With Gravity.BOTTOM, y is measured up from the screen bottom, so heightScreen - top
            // puts the popup's bottom at the anchor's top: 1920 - 1700 = 220.
            y = heightScreen - anchorWinRect.top;
        }
        else
        {
            y = anchorWinRect.top - anchorWinRect.bottom;
        }
        // 判断有没有导航栏
        if(checkDeviceHasNavigationBar(mContext))
        {
            y += getNavigationBarHeight();
        }
        // A non-zero width centres the popup on screen and ignores x and y.
        if(width != 0)
            mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        else
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.START, x, y);
    }

    /**
     * Reuses row views through a ViewHolder kept in each view's tag, so findViewById runs only
     * when a row is first inflated.
     */
    class MenuItemAdapter extends ArrayAdapter<MenuItem> implements
            View.OnClickListener
    {
        private Context context;

        public MenuItemAdapter(Context context, List<MenuItem> objects)
        {
            super(context, 0, objects);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;

            if (convertView == null)
            {
                if (mType != TYPE_SINGLE_CHOICE)
                    convertView = mInflater.inflate(R.layout.open_dropdown_menu_list_singleitem, null);
                else
                    convertView = mInflater.inflate(R.layout.open_dropdown_menu_list_multiitem, null);

                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView
                        .findViewById(R.id.icon);
                viewHolder.title = (TextView) convertView
                        .findViewById(R.id.title);

                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            MenuItem item = getItem(position);

            switch (mType)
            {
                case TYPE_DEFAULT:
                    // An icon id of 0 hides the icon.
                    if (item.getIcon() != 0)
                    {
                        viewHolder.icon.setImageDrawable(context
                                .getResources().getDrawable(
                                        item.getIcon()));
                        viewHolder.icon.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        viewHolder.icon.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_SINGLE_CHOICE:
                    if (mSelectedItem == position)
                    {
                        viewHolder.icon
                                .setImageDrawable(context
                                        .getResources()
                                        .getDrawable(
                                                R.drawable.open_icon_dropdown_menu_seleted_h));
                        viewHolder.icon.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        viewHolder.icon
                                .setImageDrawable(context
                                        .getResources()
                                        .getDrawable(
                                                R.drawable.open_icon_dropdown_menu_seleted_g));
                        viewHolder.icon.setVisibility(View.VISIBLE);
                    }
                    break;
                case TYPE_MULTI_DELETE:
                    viewHolder.icon.setVisibility(View.VISIBLE);
                    // The icon carries its item as tag, so the shared click handler knows which
                    // row to remove.
                    viewHolder.icon.setTag(item);
                    viewHolder.icon.setOnClickListener(this);
                    break;
                default:
                    break;
            }

            viewHolder.title.setText(item.getTitle());

            return convertView;
        }

        /**
         * Removes the tapped item from mItems only while a deleted listener is set. That listener
         * has no methods and is only checked for presence.
         */
        @Override
        public void onClick(View v)
        {
            if (mDeletedListener != null)
            {
                MenuItem item = (MenuItem) v.getTag();

                mItems.remove(item);

                mMenuItemAdapter.notifyDataSetChanged();
            }
        }
    }

    static class ViewHolder
    {
        ImageView icon;

        TextView title;
    }

    public interface OnItemDeletedListener
    {
    }

    public interface OnItemSelectedListener
    {
        public void onItemSelected(MenuItem item, int position);
    }
}
