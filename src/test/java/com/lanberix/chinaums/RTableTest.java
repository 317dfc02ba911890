package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resource table built from res/ (with public.xml) must give each resource the id that the
 * project's R gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class RTableTest {

    @Test
    public void tableNamesTheStringAtItsRValue() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("app_name", context.getResources().getResourceEntryName(R.string.app_name));
    }

    @Test
    public void inflatedLayoutHasItsViewsUnderRIds() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(R.layout.selectdriver, null);
        assertTrue(root.findViewById(R.id.uptl_title) instanceof TextView);
        assertTrue(root.findViewById(R.id.radioButton1) instanceof RadioButton);
    }
}
