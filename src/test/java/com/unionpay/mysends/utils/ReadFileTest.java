package com.unionpay.mysends.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unionpay.mysends.model.CsvInfo;
import com.unionpay.mysends.view.sort.ContactItemInterface;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The region rules of the shipped address.csv: level by code length, children by code prefix, index spellings. */
@RunWith(RobolectricTestRunner.class)
public class ReadFileTest {

	private final ReadFile file = new ReadFile(RuntimeEnvironment.getApplication());

	@Test
	public void regionsNestByCodePrefix() {
		String henan = file.getProvinceCode("河南");
		assertEquals(3, henan.length());
		List<CsvInfo> cities = file.getCitys(henan);
		assertTrue(cities.size() > 1);
		for (CsvInfo c : cities) {
			assertEquals(6, c.getCode().length());
			assertTrue(c.getCode().startsWith(henan));
		}
		String zhengzhou = file.getCityCode("郑州市", henan);
		assertEquals("", file.getCityCode("郑州市", file.getProvinceCode("上海")));
		assertTrue(file.getCountyCode(zhengzhou, "金水区").startsWith(zhengzhou));
		assertEquals("", file.getCountyCode(zhengzhou, "尉氏县"));
	}

	@Test
	public void countyIndexUsesFixedSpellingsForPolyphones() {
		String kaifeng = file.getCityCode("开封市", file.getProvinceCode("河南"));
		String zhengzhou = file.getCityCode("郑州市", file.getProvinceCode("河南"));
		assertEquals("weishixian", indexOf(file.getSampleCountyList(kaifeng), "尉氏县"));
		assertEquals("xingyangxian", indexOf(file.getSampleCountyList(zhengzhou), "荥阳市"));
		assertEquals("jinshuiqu", indexOf(file.getSampleCountyList(zhengzhou), "金水区"));
	}

	private static String indexOf(List<ContactItemInterface> items, String name) {
		for (ContactItemInterface item : items) {
			if (item.getDisplayInfo().equals(name)) {
				return item.getItemForIndex();
			}
		}
		throw new AssertionError("no " + name);
	}
}
