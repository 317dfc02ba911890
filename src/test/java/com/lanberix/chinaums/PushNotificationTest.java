package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.welbera.notification.NotificationDbHelper;
import cn.welbera.notification.NotificationResource;
import cn.welbera.notification.NotificationResourceStore;
import cn.welbera.notification.NotificationViewModel;

import com.alibaba.fastjson.JSONObject;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.push.PushMsgReceiver;
import com.welbera.chinaums.user.ActivityNotificationManage;
import com.welbera.chinaums.user.UserGateway;

import stub.gateway.SettingsHandlers;

/**
 * J42: a message pushed to the user arrives at PushMsgReceiver, shows as a notification; opening it shows the
 * notification list, fetched from the gateway, and keeps the message read; with no messages the list shows its
 * empty label.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	private UserGateway gw;

	@Before
	public void setUp() throws Exception {
		gw = new UserGateway();
		gw.walletUser("13800000042", null, 0, null, null);
		gw.login("13800000042");
	}

	@After
	public void tearDown() {
		gw.stop();
	}

	@Test
	public void aPushedMessageShowsAndOpensTheNotificationList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JSONObject pushed = SettingsHandlers.push(UserInfo.USER_NAME, "您的账户余额发生变动", new JSONObject());
		// what the push service hands to the app's receiver (PushMsgReceiver, registered in the manifest)
		Intent received = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		received.putExtra(JPushInterface.EXTRA_TITLE, "钱包");
		received.putExtra(JPushInterface.EXTRA_MESSAGE, pushed.getString("message"));
		received.putExtra(JPushInterface.EXTRA_MSG_ID, pushed.getString("id"));
		received.putExtra(JPushInterface.EXTRA_EXTRA, pushed.getString("extras"));
		new PushMsgReceiver().onReceive(app, received);
		ShadowLooper.idleMainLooper();

		ShadowNotificationManager notifications = Shadows
				.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		List<Notification> shown = notifications.getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("您的账户余额发生变动", Shadows.shadowOf(shown.get(0)).getContentText().toString());

		// the user taps it
		new PushMsgReceiver().onReceive(app, Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent());
		ShadowLooper.idleMainLooper();
		Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityNotificationManage.class.getName(), opened.getComponent().getClassName());
		final ActivityNotificationManage list = Robolectric.buildActivity(ActivityNotificationManage.class, opened)
				.setup().get();
		final ListView listView = (ListView) list.findViewById(R.id.ci_notification_list);
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shownMessage(listView) != null;
			}
		});
		assertEquals("您的账户余额发生变动", shownMessage(listView));
		assertTrue(list.findViewById(R.id.ci_notification_list_layout).isShown());
		assertFalse(list.findViewById(R.id.layout_no_notificaton).isShown());
		// the message the user opened is kept as read
		assertEquals(1, new NotificationResourceStore(app).findByNotificationId(pushed.getString("id")).getRead());
	}

	/** A business's own message ("self") tapped while the app runs: the app asks, with the message's words. */
	@Test
	public void aBusinessMessageTappedInTheAppAsksWithItsText() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(ActivityNotificationManage.class).setup();
		JSONObject extras = new JSONObject();
		extras.put("pushType", "self");
		extras.put("msgId", "M1002");
		Intent received = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		received.putExtra(JPushInterface.EXTRA_MESSAGE, "理财新功能上线");
		received.putExtra(JPushInterface.EXTRA_EXTRA, extras.toJSONString());
		new PushMsgReceiver().onReceive(app, received);
		Notification shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		new PushMsgReceiver().onReceive(app, Shadows.shadowOf(shown.contentIntent).getSavedIntent());
		ShadowLooper.idleMainLooper();
		assertEquals("理财新功能上线", UserGateway.dialogText());
	}

	/** On an install upgraded from the older message table, a stored message keeps its notice id and extras. */
	@Test
	public void aMessageStoredAfterAnUpgradeKeepsItsFields() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new NotificationDbHelper(app).getWritableDatabase().close(); // the table as the older app left it
		NotificationResourceStore store = new NotificationResourceStore(app);
		NotificationResource message = new NotificationResource();
		message.setNotificationId("N1001");
		message.setContent("系统公告");
		message.setAdviceId("A2001");
		message.setExtraJson("{\"pushType\":\"self\"}");
		store.insert(message);
		NotificationResource stored = store.findByNotificationId("N1001");
		store.close();
		assertEquals("A2001", stored.getAdviceId());
		assertEquals("{\"pushType\":\"self\"}", stored.getExtraJson());
	}

	@Test
	public void withNoMessagesTheListShowsItsEmptyLabel() throws Exception {
		// a user nothing was pushed to (the gateway keeps pushed messages across tests)
		gw.walletUser("13800000043", null, 0, null, null);
		gw.login("13800000043");
		final ActivityNotificationManage list = Robolectric.buildActivity(ActivityNotificationManage.class).setup()
				.get();
		// the list layout shows once the gateway's (empty) list is merged
		UserGateway.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.findViewById(R.id.ci_notification_list_layout).isShown();
			}
		});
		assertTrue(list.findViewById(R.id.layout_no_notificaton).isShown());
	}

	/** The text of the first entry the list shows, or null. */
	static String shownMessage(ListView listView) {
		android.widget.ListAdapter adapter = listView.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof NotificationViewModel) {
				TextView text = (TextView) adapter.getView(i, null, listView)
						.findViewById(R.id.ci_notification_content_secondline);
				return text.getText().toString();
			}
		}
		return null;
	}
}
