package cn.welbera.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification list's store (newest first, 20 a page, known ids) and how an entry is shown. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {

	private static PushMessage message(String id, String text) {
		PushMessage m = new PushMessage();
		m.id = id;
		m.message = text;
		m.extras = "{\"promotion_biz\":\"BIZ-1\"}";
		m.createTime = "{\"time\":1700000000000}";
		return m;
	}

	@Test
	public void pagesAreTwentyNewestFirst() {
		NotificationListStore store = new NotificationListStore(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 25; i++) {
			store.insert(message("m" + i, "text " + i));
		}
		assertEquals(25, store.count());
		ArrayList<PushMessage> first = store.queryPage(0);
		assertEquals(20, first.size());
		assertEquals("m25", first.get(0).id);
		ArrayList<PushMessage> second = store.queryPage(1);
		assertEquals(5, second.size());
		assertEquals("m1", second.get(4).id);
		assertTrue(store.exists("m7"));
		assertFalse(store.exists("m26"));
		store.clearAll();
		assertEquals(0, store.count());
	}

	/** The stored notifications come back newest first with what was stored. */
	@Test
	public void storedNotificationsAreReadBack() {
		NotificationDao dao = new NotificationDao(RuntimeEnvironment.getApplication());
		NotificationRecord first = new NotificationRecord();
		first.setNotificationId("n1");
		first.setNotificationContent("hello");
		dao.insert(first);
		NotificationRecord second = new NotificationRecord();
		second.setNotificationId("n2");
		dao.insert(second);
		ArrayList<NotificationRecord> all = dao.getAll();
		assertEquals(2, all.size());
		assertEquals("n2", all.get(0).getNotificationId());
		assertEquals("hello", all.get(1).getNotificationContent());
		dao.close();
	}

	@Test
	public void anEntryShowsItsTimeAndTarget() {
		NotificationViewModel shown = new NotificationViewModel(message("m1", "hello"));
		assertEquals(new SimpleDateFormat("MM月dd日  HH:mm").format(1700000000000L), shown.getFormattedTime());
		assertEquals("BIZ-1", shown.getPromotionBiz());
		assertEquals("hello", shown.getMessage());
		PushMessage broken = message("m2", "x");
		broken.createTime = "yesterday";
		assertNull(new NotificationViewModel(broken).getFormattedTime());
	}
}
