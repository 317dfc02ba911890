/*
 * Lists group-buy orders in a pinned-header list grouped into month sections. countByMonth tallies
 * items per calendar month in the same rotated order as monthLabels, and both arrays feed
 * SectionIndexer2, which maps list positions to sections. getPinnedHeaderState stores headerState,
 * nextPosition and headerVisible, and configurePinnedHeader reads those values left by the latest
 * state call to title the pinned header. getView shows a month strip on the first row of each
 * month, and the boundary checks expect items sorted newest first, with orderTime shaped like
 * "yyyy-MM-dd HH:mm". updateItems rebuilds counts and the indexer and refreshes the date strings.
 */
package com.welbera.chinaums.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbera.listview.PinnedReFreshHeaderListView.PinnedHeaderAdapter;
import cn.welbera.listview.SectionIndexer2;
import cn.welbera.util.AppConfig;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.GroupBuyItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthPinnedAdapter extends BaseAdapter implements PinnedHeaderAdapter {

    private int lastHeaderPosition = -1;

    private Context context;

    private ArrayList<GroupBuyItem> items;

    /**
     * Item count per section: index 0 is the month at construction and each following index is one
     * month earlier, kept parallel to monthLabels for SectionIndexer2.
     */
    private int[] monthCounts;
    private SectionIndexer2 sectionIndexer;

    // 月份 （12 - 1）
    String[] monthLabels = new String[]{"12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1",};
    /**
     * "yyyy-MM" in the default time zone; its year part decides whether a row's month label omits
     * the year, and the whole value decides when position 0 reads "本月".
     */
    String currentMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
    /** Month at construction. The sections run from it backwards, and it does not change later. */
    int firstMonth = Integer.parseInt(currentMonth.substring(5));
    /**
     * today and yesterday are "yyyy-MM-dd" strings compared against the first ten characters of
     * each orderTime, set at construction and refreshed by updateItems.
     */
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    String yesterday;

    int sectionIndex;
    /**
     * nextPosition is the first position of the section after the row examined by
     * getPinnedHeaderState; configurePinnedHeader compares positions against it to find the row
     * where a new month starts.
     */
    int nextPosition;

    /**
     * Last value returned by getPinnedHeaderState: 0, 1 or 2, as listed above that method.
     */
    int headerState = 1;

    /**
     * Reset to true on each getPinnedHeaderState call and cleared only at position 1 when state 1
     * results, which makes configurePinnedHeader leave the header text unchanged.
     */
    boolean headerVisible = true;

    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("deprecation")
    public MonthPinnedAdapter(Activity context, ArrayList<GroupBuyItem> items) {
        this.context = context;
        this.items = items;

        // countByMonth and updateMonthLabels both rotate from firstMonth, so counts and labels
        // line up index by index before the indexer receives them.
        monthCounts = countByMonth();
        updateMonthLabels();
        sectionIndexer = new SectionIndexer2(monthLabels, monthCounts);

        // Subtracting a day through Calendar handles month and year rollover: on the first of a
        // month, yesterday becomes the previous month's last day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, -1);
        yesterday = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    /**
     * Orders the labels from the current month backwards and replaces the current month's number
     * with "本", so its section reads "本月". For "…-05" the labels run 5, 4, ..., 1, 12, ..., 6
     * and monthLabels[0] becomes "本". It is called only from the constructor.
     */
    private void updateMonthLabels() {
        int len = monthLabels.length;
        for (int i = 0; i < len; i++) {
            // The +24 keeps the dividend positive for every i up to 11; for firstMonth 5 and i 5,
            // (5 - 1 - 5 + 24) % 12 + 1 = 23 % 12 + 1 = 12.
            monthLabels[i] = String.valueOf((firstMonth - 1 - i + 24) % 12 + 1);
            if (Integer.parseInt(currentMonth.substring(5)) == Integer.parseInt(monthLabels[i])) {
                monthLabels[i] = "本";
            }
        }
    }

    private boolean isToday(String orderTime) {

        // An exact string match, so the caller must pass orderTime already cut to "yyyy-MM-dd".
        return orderTime.equals(today);
    }

    // 前一个时间的年月晚于后一个时返回 true，同一月份返回 false
    private boolean isSameMonth(String month1, String month2) {
        boolean result = true;
        String[] parts1 = month1.split("-");
        String[] parts2 = month2.split("-");
        // Years compare numerically first, then months within the same year. For "2023-12-05 …"
        // against "2023-09-30 …", 12 > 9 gives true; the same year and month give false, and an
        // earlier first year gives false.
        if (Integer.parseInt(parts1[0]) > Integer.parseInt(parts2[0])) {
            result = true;
        } else {
            if (parts1[0].equals(parts2[0])) {
                if (!parts1[1].equals(parts2[1])) {
                    if (parts1[1].substring(0, 1).equals("0")) {
                        parts1[1] = parts1[1].substring(1, 2);
                    }
                    if (parts2[1].substring(0, 1).equals("0")) {
                        parts2[1] = parts2[1].substring(1, 2);
                    }
                }
                if (Integer.parseInt(parts1[1]) > Integer.parseInt(parts2[1])) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        }


        return result;
    }

    private boolean isYesterday(String orderTime) {

        // Exact match against the "yyyy-MM-dd" string computed for the previous day.
        return orderTime.equals(yesterday);
    }

    // 从时间中取月份增加计数
    private int[] countByMonth() {

        // Month m first goes to index 12 - m, then the counts are rotated to start at firstMonth,
        // matching the order of monthLabels. Years are not told apart, so one month of different
        // years shares a count. Needs a non-null list and an orderTime of at least 7 chars. An
        // unmatched month is not counted.
        int[] monthCounts = new int[12];

        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).orderTime.substring(5, 7).equals("01")) {
                monthCounts[11] += 1;
            } else if (items.get(i).orderTime.substring(5, 7).equals("02")) {
                monthCounts[10] += 1;
            } else if (items.get(i).orderTime.substring(5, 7).equals("03")) {
                monthCounts[9] += 1;
            } else if (items.get(i).orderTime.substring(5, 7).equals("04")) {
                monthCounts[8] += 1;
            } else if (items.get(i).orderTime.substring(5, 7).equals("05")) {
                monthCounts[7] += 1;
            } else if (items.get(i).orderTime.substring(5, 7).equals("06")) {
                monthCounts[6] += 1;
            } else if (items.get(i).orderTime.substring(5, 7).equals("07")) {
                monthCounts[5] += 1;
            } else if (items.get(i).orderTime.substring(5, 7).equals("08")) {
                monthCounts[4] += 1;
            } else if (items.get(i).orderTime.substring(5, 7).equals("09")) {
                monthCounts[3] += 1;
            } else if (items.get(i).orderTime.substring(5, 7).equals("10")) {
                monthCounts[2] += 1;
            } else if (items.get(i).orderTime.substring(5, 7).equals("11")) {
                monthCounts[1] += 1;
            } else if (items.get(i).orderTime.substring(5, 7).equals("12")) {
                monthCounts[0] += 1;
            }
        }
        int[] rotated = new int[12];
        for (int i = 0; i < 12; i++) {
            // For firstMonth 5, rotated[0] = monthCounts[7], which holds May, rotated[1] =
            // monthCounts[8] for April, and rotated[5] = monthCounts[0] for December, matching
            // labels 5, 4, …, 12, …, 6. For firstMonth 12 there is no rotation.
            rotated[i] = monthCounts[(12 - firstMonth + i) % 12];
        }
        return rotated;
    }

    public GroupBuyItem getItemAt(int position) {
        // A null list gives null, while a position outside the list throws from ArrayList.get.
        return items != null ? items.get(position) : null;
    }

    /**
     * Counts and indexer are rebuilt for the new list, then currentMonth, today and yesterday are
     * taken from one Date so the three agree. monthLabels and firstMonth keep their construction
     * values, so counts stay rotated to the same start month as the labels. The list view is not
     * notified here.
     */
    public void updateItems(ArrayList<GroupBuyItem> items) {
        this.items = items;
        monthCounts = countByMonth();
        sectionIndexer = new SectionIndexer2(monthLabels, monthCounts);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        final Date date = new Date();
        currentMonth = sdf.format(date);

        final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        today = sdf2.format(date);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -1);
        yesterday = sdf2.format(cal.getTime());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        // A negative section, or headerVisible being false, skips the block and leaves the header
        // showing its previous text.
        final int section = sectionIndexer.getSectionForPosition(position);

        String title;
        if (section >= 0 && headerVisible) {

            // Away from nextPosition the header shows the section of position. At nextPosition,
            // the first row of the next month, it shows section - 1 unless headerState is 0, so
            // the outgoing month keeps its title while it is pushed up.
            if (position != nextPosition) {
                Object[] sections = sectionIndexer.getSections();
                title = (String) sections[section];
                TextView tv = (TextView) v.findViewById(2131624919);
                tv.getPaint().setFakeBoldText(true); //加粗
                // A row from the current year shows the section label plus 月, for example "本月" or
                // "4月"; a row from another year shows orderTime's "yyyy-MM" plus 月.
                if (items.get(position).orderTime.substring(0, 4).equals(currentMonth.substring(0, 4))) {
                    tv.setText(title + "月");
                } else {
                    tv.setText(items.get(position).orderTime.substring(0, 7) + "月");
                }
            } else {
                if (headerState != 0) {
                    Object[] sections = sectionIndexer.getSections();
                    title = (String) sections[section - 1];
                    TextView tv = (TextView) v.findViewById(2131624919);
                    tv.getPaint().setFakeBoldText(true); // 加粗
                    if (items.get(position).orderTime.substring(0, 4).equals(currentMonth.substring(0, 4))) {
                        tv.setText(title + "月");
                    } else {
                        tv.setText(items.get(position).orderTime.substring(0, 7) + "月");
                    }
                }
            }

        }
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 悬停标题状态：0 隐藏，1 可见，2 被下一组推上
    @Override
    public int getPinnedHeaderState(int position) {
        // The state depends on the row before position: if that row is the last of its section,
        // the header is pushed (2); otherwise it stays (1), and position 0 gives 0. With sections
        // starting at 0 and 3, position 3 has oldPosition 2 and nextPosition 3, so 2 == 3 - 1
        // gives 2, while position 2 has oldPosition 1 and gives 1.
        headerVisible = true;
        final int oldPosition = position - 1;
        if (oldPosition >= 0 && (lastHeaderPosition == -1 || lastHeaderPosition != oldPosition)) {

            lastHeaderPosition = -1;

            // For position 1 the section is taken from position itself rather than the previous
            // row, and a result of 1 also clears headerVisible.
            if (oldPosition == 0) {
                final int section = sectionIndexer.getSectionForPosition(position); // 当前的是哪个月份
                nextPosition = sectionIndexer.getPositionForSection(section + 1);
                // 上一项是本组最后一项时标题被推上
                if (nextPosition != -1 && oldPosition == nextPosition - 1) {
                    headerState = 2;
                    return 2;
                } else {
                    headerState = 1;
                    headerVisible = false;
                    return 1;
                }
            }
            sectionIndex = sectionIndexer.getSectionForPosition(oldPosition); // 当前的是哪个月份
            nextPosition = sectionIndexer.getPositionForSection(sectionIndex + 1);

            // 上一项是本组最后一项时标题被推上
            if (nextPosition != -1 && oldPosition == nextPosition - 1) {
                headerState = 2;
                return 2;
            } else {
                headerState = 1;
                return 1;
            }
        }

        headerState = 0;

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthItemViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common_list_item_transaction_record, null);
            // A plain row's height is 0.1 of AppConfig.screenHeight. A month's first row gets 0.16,
            // which is 0.1 plus the 0.06 header strip. With 1000 that is 100 and 160.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AppConfig.screenWidth, (int) (AppConfig.screenHeight * 0.1)));

            holder = new MonthItemViewHolder(this);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.llTransactionRecord);
            holder.icon = (ImageView) convertView.findViewById(R.id.iconmailbox);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvMailBox);
            holder.dateView = (TextView) convertView.findViewById(R.id.tvYan);
            holder.statusView = (TextView) convertView.findViewById(R.id.tvPosition1);
            holder.amountView = (TextView) convertView.findViewById(R.id.tvTRecord);
            holder.monthView = (TextView) convertView.findViewById(R.id.tvMailboxRecord);
            // 默认全部隐藏周期layout 然后根据position --等条件进行判断
            holder.headerLayout.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (MonthItemViewHolder) convertView.getTag();
            // A recycled row may still carry a month strip and the taller height from its last
            // use, so both are reset before the checks below decide again.
            holder.headerLayout.setVisibility(View.GONE);

            convertView.setLayoutParams(new AbsListView.LayoutParams(AppConfig.screenWidth, (int) (AppConfig.screenHeight * 0.1)));
        }

        GroupBuyItem item = getItemAt(position);
        // With no productName the title comes from Common.setTitle(operType, billNo). Otherwise it
        // is productName, plus "-" and the last four characters of a non-empty billNo: "A1B2C3D4"
        // gives "name-C3D4", and a billNo of four or fewer characters is used whole.
        if (TextUtils.isEmpty(item.productName)) {
            holder.titleView.setText(Common.setTitle(item.operType, item.billNo));
        } else {
            if (TextUtils.isEmpty(item.billNo)) {
                holder.titleView.setText(item.productName);
            } else {
                holder.titleView.setText(item.productName + "-" + (item.billNo.length() > 4 ? item.billNo.substring(item.billNo.length() - 4, item.billNo.length()) : item.billNo));
            }
        }
        String orderTime = item.orderTime.substring(0, 10);
        // Today and yesterday show a label plus "HH:mm" from the part after the space. Other days
        // show MM-dd with a leading zero dropped: "…-05-09" gives "5-09" and "…-11-09" gives
        // "11-09".
        if (isToday(orderTime)) {
            holder.dateView.setText("今天" + item.orderTime.split(" ")[1].substring(0, 5));
        } else if (isYesterday(orderTime)) {
            holder.dateView.setText("昨天" + item.orderTime.split(" ")[1].substring(0, 5));
        } else {
            if (item.orderTime.substring(5, 6).charAt(0) == '0') {
                holder.dateView.setText(item.orderTime.substring(6, 10));
            } else {
                holder.dateView.setText(item.orderTime.substring(5, 10));
            }
        }
        View view = convertView.findViewById(R.id.lineRecord);
        // The divider keeps its current size and only its margins change; margins are in pixels
        // and are set on every bind, because a recycled row may carry the other inset.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getLayoutParams());
        if (position == items.size() - 1) {
            params.setMargins(0, 0, 0, 0);
        } else if (position + 1 < items.size()) {
            // 下一项属于更早的月份时分割线不缩进
            if (isSameMonth(item.orderTime, getItemAt(position + 1).orderTime)) {
                params.setMargins(0, 0, 0, 0);

            } else {
                params.setMargins(40, 0, 0, 0);

            }
        }
        convertView.findViewById(R.id.lineRecord).setLayoutParams(params);

        holder.amountView.setText(Common.moneyTran(item.orderAmount, 1));
        holder.amountView.getPaint().setFakeBoldText(true);
        holder.icon.setImageResource(Common.getDrawable(item.operType));

        // Position 0 always gets the strip. It reads "本月" for the current year-month, the bare
        // month number for another month this year ("05" becomes "5月"), and "yyyy-MM月" for another
        // year.
        if (position == 0) { // 第一条
            holder.monthView.getPaint().setFakeBoldText(true);
            // 当前月份+当前年份 "本月"
            if (currentMonth.equals(item.orderTime.subSequence(0, 7))) {
                holder.monthView.setText("本月");
            } else {
                // 当前年份 去掉年份
                if (item.orderTime.substring(0, 4).equals(currentMonth.substring(0, 4))) {
                    String str = item.orderTime.substring(5, 7);
                    if (str.charAt(0) == '0') { // 当前月份小于10 01 月
                        holder.monthView.setText(str.charAt(1) + "月");
                    } else {
                        holder.monthView.setText(str + "月");
                    }
                } else { // 不是当前年份
                    holder.monthView.setText(item.orderTime.substring(0, 7) + "月");
                }
            }

            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.headerLayout.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth, (int) (AppConfig.screenHeight * 0.06)));
            convertView.setLayoutParams(new AbsListView.LayoutParams(AppConfig.screenWidth, (int) (AppConfig.screenHeight * 0.16)));
        } else {
            // Later rows get the strip only when the previous row's month is later than this
            // row's, which marks the first row of an older month in a newest-first list. Unlike
            // position 0, the current month shows as a number here rather than "本月".
            if (isSameMonth(getItemAt(position - 1).orderTime, item.orderTime)) {
                holder.monthView.getPaint().setFakeBoldText(true);
                if (item.orderTime.substring(0, 4).equals(currentMonth.substring(0, 4))) {
                    String str = item.orderTime.substring(5, 7);
                    if (str.charAt(0) == '0') { // 当前月份小于10 01 月
                        holder.monthView.setText(str.charAt(1) + "月");
                    } else {
                        holder.monthView.setText(str + "月");
                    }
                } else { // 不是当前年份
                    holder.monthView.setText(item.orderTime.substring(0, 7) + "月");
                }

                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerLayout.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth, (int) (AppConfig.screenHeight * 0.06)));
                convertView.setLayoutParams(new AbsListView.LayoutParams(AppConfig.screenWidth, (int) (AppConfig.screenHeight * 0.16)));
            }
        }
        holder.statusView.setTextColor(Common.getPaymentStateColor(context, item.state));
        // Appending an empty string turns the state text into a String for setText, so a null
        // result shows as "null".
        holder.statusView.setText(Common.getOrderState(item.state) + "");
        return convertView;
    }

}
