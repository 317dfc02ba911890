package com.lanberix.chinaums;

import android.widget.TextView;

/**
 * Per-row view cache kept as the view's tag, so recycled rows skip findViewById.
 */
final class CityItemHolder { 
 TextView cityNameView; //textview to display BizArea name 
 TextView sectionHeaderView; //textview for the rolling header 
}
