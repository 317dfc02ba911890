package com.chinaums.crashinforeport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** J46: an uncaught exception goes through CrashReportHandler to the report screen, which e-mails it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void crashIsOfferedAndSentByEmail() {
		Thread.setDefaultUncaughtExceptionHandler(null);
		CrashReportHandler handler = new CrashReportHandler(RuntimeEnvironment.getApplication());
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("余额为负"));

		Intent report = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SendBugReportUiActivity.class.getName(), report.getComponent().getClassName());
		String text = report.getStringExtra("CRASH_REPORT_TEXT");
		assertTrue(text, text.contains("java.lang.IllegalStateException: 余额为负"));
		assertTrue(text, text.contains("at com.chinaums.crashinforeport.CrashReportTest"));

		SendBugReportUiActivity ui = Robolectric.buildActivity(SendBugReportUiActivity.class, report).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		Intent chooser = Shadows.shadowOf(ui).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"crashreport@mail.example", "developer@mail.example"},
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(ui.isFinishing());
	}

	@Test
	public void declinedReportSendsNothing() {
		Intent report = new Intent(RuntimeEnvironment.getApplication(), SendBugReportUiActivity.class);
		report.putExtra("CRASH_REPORT_TEXT", "trace");
		SendBugReportUiActivity ui = Robolectric.buildActivity(SendBugReportUiActivity.class, report).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNull(Shadows.shadowOf(ui).getNextStartedActivity());
		assertTrue(ui.isFinishing());
	}
}
