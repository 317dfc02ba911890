package cn.welbera.dynamicengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welbera.util.DialogUtil;

/** How a page's objc: URL becomes a method, a callback id and decoded arguments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FunctionParserTest {

	@Test
	public void urlSplitsIntoMethodAndCallback() {
		String args = DialogUtil.base64Encode("a") + "," + DialogUtil.base64Encode("b");
		Function f = new FunctionParser().parseFunction("objc:showSelect(" + args + ")&onPick");
		assertEquals("showSelect(" + args + ")", f.getMethod());
		assertEquals("onPick", f.getCallbackName());

		Function noCallback = new FunctionParser().parseFunction("objc:popToLastView");
		assertEquals("popToLastView", noCallback.getMethod());
		assertNull(noCallback.getCallbackId());

		assertNull(new FunctionParser().parseFunction("objc:"));
	}

	@Test
	public void argumentsAreBase64DecodedAndEmptyOnesKept() {
		String method = "setHistoryData(" + DialogUtil.base64Encode("city") + ",," + DialogUtil.base64Encode("上海")
				+ ")";
		assertArrayEquals(new String[] { "city", "", "上海" }, FunctionParser.parseArgs(method));
		assertNull(FunctionParser.parseArgs("getClientInfo"));
	}
}
