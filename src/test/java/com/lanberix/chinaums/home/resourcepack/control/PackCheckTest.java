package com.lanberix.chinaums.home.resourcepack.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.welbera.digest.DigestUtil;
import cn.welbera.util.FileIoTool;

import com.lanberix.chinaums.AppDriver;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A business app's pack: its digest is checked before it is unpacked, then every file against Md5Conf.xml. */
@RunWith(RobolectricTestRunner.class)
public class PackCheckTest {

	private static final String PAGE = "PGgxPuWKnuS6izwvaDE+";
	private Context context;
	private AppListControl control;
	private PublicBizApp app;

	@Before
	public void packOnDisk() throws Exception {
		context = RuntimeEnvironment.getApplication();
		AppDriver.freshProcess();
		control = AppListControl.getInstance(context, new Handler(Looper.getMainLooper()));
		String conf = "<files><file><path>index.op</path><md5>"
				+ DigestUtil.digestHex(PAGE.getBytes(StandardCharsets.UTF_8)).toLowerCase() + "</md5></file></files>";
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(zip);
		zos.putNextEntry(new ZipEntry("index.op"));
		zos.write(PAGE.getBytes(StandardCharsets.UTF_8));
		zos.putNextEntry(new ZipEntry("Md5Conf.xml"));
		zos.write(conf.getBytes(StandardCharsets.UTF_8));
		zos.close();
		write("BizApp/BIZ-TEST/BIZ-TEST.dl", zip.toByteArray());
		app = new PublicBizApp();
		app.setBizCode("BIZ-TEST");
		app.setBizResMd5(DigestUtil.digestHex(zip.toByteArray()));
	}

	@Test
	public void aPackWithItsDigestIsUnpackedAndItsFilesPass() throws Exception {
		assertTrue(control.checkBizMD5(context, app, "BizApp/BIZ-TEST/BIZ-TEST.dl"));
		assertTrue(FileIoTool.fileExists("BizApp/BIZ-TEST/index.op"));
		assertTrue(control.checkAllBizFileMD5("BIZ-TEST", "BizApp/BIZ-TEST/"));

		write("BizApp/BIZ-TEST/index.op", "PGgxPuaUueS6hjwvaDE+".getBytes(StandardCharsets.UTF_8));
		assertFalse("a changed file passed", control.checkAllBizFileMD5("BIZ-TEST", "BizApp/BIZ-TEST/"));
	}

	@Test
	public void aPackWithAnotherDigestIsRefused() throws Exception {
		app.setBizResMd5(DigestUtil.digestHex("other".getBytes(StandardCharsets.UTF_8)));
		assertFalse(control.checkBizMD5(context, app, "BizApp/BIZ-TEST/BIZ-TEST.dl"));
	}

	/** A listed app whose bizParams come with escaped quotes still gets the package and entry they name. */
	@Test
	public void escapedBizParamsStillNameThePackageAndEntry() throws Exception {
		write("MonitorBizList/MonitorBizList.xml", ("<bizList><bizListVer>1</bizListVer><bizApp><bizCode>BIZ-ESC</bizCode>"
				+ "<bizParams>{\\\"androidPackage\\\":\\\"com.example.pay\\\",\\\"androidEntry\\\":\\\"com.example.pay.Main\\\"}</bizParams>"
				+ "</bizApp></bizList>").getBytes(StandardCharsets.UTF_8));
		AppDriver.freshProcess();
		PublicBizApp listed = AppListControl.getInstance(context, new Handler(Looper.getMainLooper())).getPublicBizApp("BIZ-ESC");
		assertEquals("com.example.pay", listed.getBizPackage());
		assertEquals("com.example.pay.Main", listed.getBizEntry());
	}

	private void write(String path, byte[] data) throws Exception {
		File f = new File(FileIoTool.resolvePath(context, path));
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
	}
}
