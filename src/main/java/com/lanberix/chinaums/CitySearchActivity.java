/*
 * Lets the user filter a region list loaded once in onCreate and hands the picked region's type
 * string back to the calling activity. Each text change runs getSearchData, which keeps regions
 * matched by isContain on their names or by their type, sorts them with CityNameComparator and
 * gives the list to SearchResultAdapter. onItemClick indexes the same list the adapter shows, so
 * the two must stay in step. The list is rebuilt on every change, with no separate search step.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welbera.bizapp.Region;
import cn.welbera.bizapp.RegionRepository;

import com.welbera.chinaums.common.ui.BasicActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CitySearchActivity
        extends BasicActivity
        implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView mListView;
    private ProgressBar mProgressBar;
    private EditText mKeywordEdit;
    private SearchResultAdapter mSearchAdapter;
    private View mListRoot;
    private Button cancelButton;
    /**
     * Rows currently shown; afterTextChanged either replaces this reference or clears it in place.
     */
    private ArrayList<Region> arr_searchBizAreas = new ArrayList<Region>();
    /**
     * Every region, filled in onCreate; searching before that finds nothing.
     */
    private ArrayList<Region> arr_bizAreas = new ArrayList<Region>();
    CityNameComparator comparator = new CityNameComparator();

    /**
     * A region is kept if isContain matches its names, else if its type holds the raw word; the
     * type test is case-sensitive because the word is not lowercased there. Results are sorted by
     * name parts.
     */
    private ArrayList<Region> getSearchData(String word) {
        ArrayList<Region> searchResult_bizArea = new ArrayList<Region>();
        for (Region bizArea : arr_bizAreas) {
            if (isContain(bizArea.getNames(), word)) {
                searchResult_bizArea.add(bizArea);
            } else if (bizArea.getType().contains(word)) {
                searchResult_bizArea.add(bizArea);
            }
        }
        Collections.sort(searchResult_bizArea, comparator);
        return searchResult_bizArea;

    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                mKeywordEdit.getWindowToken(), 0);
    }

    // Matches the word against the full name, the initials of its space-separated parts,
    // or the joined parts when the first letters agree.
    private boolean isContain(String allName, String word) {
        String lowerWord;
        if (TextUtils.isEmpty(allName) || TextUtils.isEmpty(word))
            return false;
        // Only the word is lowercased; allName is compared as given.
        lowerWord = word.toLowerCase();
        if (allName.contains(lowerWord)) {
            return true;
        } else {
            String[] names = allName.split(" ");
            String lowerNames = "";
            String subAll = "";
            for (String n : names
                    ) {
                // For names "bei jing" this builds initials "bj" and joined "beijing": "bj"
                // matches the initials, "beij" matches the joined text, but "eij" fails because
                // its first letter differs from 'b'.
                lowerNames += n.charAt(0);
                subAll += n;
            }
            return lowerNames.contains(lowerWord)
                    || (subAll.contains(lowerWord) && subAll.charAt(0) == lowerWord.charAt(0));
        }
    }

    /**
     * Returns at once on an empty keyword; otherwise hides the keyboard and shows the progress
     * bar.
     */
    private void startSearch() {
        String keyword = mKeywordEdit.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        hideKeyboard();
        mProgressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void afterTextChanged(Editable arg0) {
        // Empty text clears the list in place; since the adapter holds this same reference after
        // updataData, it also becomes empty.
        if (arg0.length() != 0) {
            String keyword = arg0.toString();
            // The new list is passed to the adapter below, keeping onItemClick positions aligned
            // with visible rows.
            arr_searchBizAreas = getSearchData(keyword);
        } else {
            arr_searchBizAreas.clear();
        }
        mSearchAdapter.updataData(arr_searchBizAreas);
        // The adapter only stores the reference, so this call is what makes the list view redraw
        // with the new rows.
        mSearchAdapter.notifyDataSetChanged();
        mListView.invalidate();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {

        if (v == cancelButton) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_search);
        mListView = (ListView) findViewById(R.id.list_search_result);
        mListView.setOnItemClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_search);
        mKeywordEdit = (EditText) findViewById(R.id.edit_search);
        mKeywordEdit.addTextChangedListener(this);
        mSearchAdapter = new SearchResultAdapter(this);
        mListView.setAdapter(mSearchAdapter);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        mListRoot = findViewById(R.id.list_root);
        ((InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE)).showSoftInput(mKeywordEdit, InputMethodManager.SHOW_FORCED);
        arr_bizAreas = RegionRepository.listAll(this);

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {


        // getCurrentFocus can be null, so the window token is read only when a view has focus.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The row's type, not its names, is what is returned under "CityName".
        String cityName = arr_searchBizAreas.get(position).getType();
        Intent data = new Intent();
        data.putExtra("CityName", cityName);
        setResult(RESULT_OK, data);
        finish();
        // Called after finish so the closing uses these fade animations.
        overridePendingTransition(R.anim.fadeincity, R.anim.fadeoutcity);
    }

    /**
     * On back with an empty keyword, hides the keyboard, goes back and returns true to consume the
     * key; in all other cases returns false.
     */
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String keyword = mKeywordEdit.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                hideKeyboard();
                onBackPressed();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public static final class CityNameComparator implements Comparator {

        CityNameComparator() {
        }

        @Override
        public final int compare(Object o1, Object o2) {
            int compareResult = 0;
            Region bizArea1 = (Region) o1;
            Region bizArea2 = (Region) o2;
            String[] names1;
            String[] names2;

            // A region with null or empty names sorts before the other one; two such regions are
            // equal.
            if (bizArea1 == null || TextUtils.isEmpty(bizArea1.getNames())) {
                return (bizArea2 == null || TextUtils.isEmpty(bizArea2.getNames())) ? 0 : -1;
            } else if (bizArea2 == null || TextUtils.isEmpty(bizArea2.getNames())) {
                return 1;
            }
            // Name parts are compared pair by pair and the first differing pair decides: "bei
            // jing" against "bei hai" ties on "bei" and then "jing" beats "hai". If one list runs
            // out while all shared parts are equal, the result stays 0.
            names1 = bizArea1.getNames().split(" ");
            names2 = bizArea2.getNames().split(" ");
            for (int i = 0; i < names1.length; i++) {
                if (i >= names2.length) {
                    // A names value of only spaces splits into no parts; when the other region's
                    // names do that, the first part is compared to "" and the result is its
                    // length.
                    if (i==0) {
                        compareResult = names1[i].compareTo("");
                    }
                    break;
                }
                compareResult = names1[i].compareTo(names2[i]);
                if (compareResult != 0) {
                    break;
                }
            }

            return compareResult;
        }


    }

    public class SearchResultAdapter extends BaseAdapter {

        class ViewHolder {
            TextView tv_search_result;

        }

        private Activity activity;
        private ArrayList<Region> arr_bizArea;

        public SearchResultAdapter(Activity activity) {
            this.activity = activity;
            this.arr_bizArea = new ArrayList<Region>();
        }

        @Override
        public int getCount() {

            return arr_bizArea.size();
        }

        /**
         * Returns the position rather than the Region; callers needing the region read the
         * activity's result list.
         */
        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Recycled rows reuse the ViewHolder stored as the view tag instead of calling
         * findViewById again.
         */
        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {

            ViewHolder viewHolder;
            if (arg1 == null) {
                viewHolder = new ViewHolder();
                arg1 = activity.getLayoutInflater().inflate(R.layout.list_item_city, null);
                viewHolder.tv_search_result = (TextView) arg1.findViewById(R.id.display_name);
                arg1.setTag(viewHolder);

            } else viewHolder = (ViewHolder) arg1.getTag();
            Region data = arr_bizArea.get(position);
            // Each row shows the region's type.
            String cityName = data.getType();
            viewHolder.tv_search_result.setText(cityName);

            return arg1;
        }

        /**
         * Keeps the caller's list itself, so changes the activity makes to it later show up here.
         */
        public void updataData(ArrayList<Region> arr_bizArea) {
            this.arr_bizArea = arr_bizArea;
        }

    }
}
