package com.welbera.chinaums.common.cons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class FunctionTagTableTest {

	@Test
	public void everyTagFillsTheEightCharacterHeaderFieldAndNamesOneFunction() {
		Set<String> seen = new HashSet<String>();
		for (FunctionTagTable t : FunctionTagTable.values()) {
			String tag = t.getFunctionTag();
			assertTrue(t + " " + tag, tag.matches("\\d{3}_\\d{4}"));
			assertTrue("duplicate tag " + tag + " at " + t, seen.add(tag));
		}
	}

	@Test
	public void tagsAgreeWithTheLiteralsInTheRequests() {
		// RegisterRequest and RequestReportKey write these tags as literals.
		assertEquals("300_1000", FunctionTagTable.USER_REGISTER.getFunctionTag());
		assertTrue(!"499_1002".equals(FunctionTagTable.FUNCTION_GET_SECRETKEY.getFunctionTag()));
	}

	@Test
	public void msgTypeIsTheSecondValueAndMayBeShared() {
		assertEquals("5001", FunctionTagTable.MESSAGE_SEND.getMsgType());
		assertEquals("5001", FunctionTagTable.PAY_MESSAGE_SEND.getMsgType());
		assertEquals("3001", FunctionTagTable.FUNCTION_ORDER_QUERY.getMsgType());
		assertEquals("", FunctionTagTable.USER_LOGIN.getMsgType());
	}
}
