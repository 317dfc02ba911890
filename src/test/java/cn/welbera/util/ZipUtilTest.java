package cn.welbera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Unpacking a business app's pack: entries land under the app's folder, and none may leave it. */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {

	@Test
	public void entriesAreUnpackedInsideTheFolderOnly() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FileIoTool.getInstance(context);
		File zip = new File(FileIoTool.resolvePath(context, "pack.dl"));
		zip.getParentFile().mkdirs();
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
		zos.putNextEntry(new ZipEntry("css/page.css"));
		zos.write("body{}".getBytes(StandardCharsets.UTF_8));
		zos.putNextEntry(new ZipEntry("../../escaped.txt"));
		zos.write("x".getBytes(StandardCharsets.UTF_8));
		zos.close();

		ZipUtil.unzip(context, "pack.dl", "BizApp/BIZ-ZIP/");

		assertEquals("body{}", new String(Files.readAllBytes(
				new File(FileIoTool.resolvePath(context, "BizApp/BIZ-ZIP/css/page.css")).toPath()), StandardCharsets.UTF_8));
		assertFalse(new File(FileIoTool.resolvePath(context, "escaped.txt")).exists());
		assertFalse(new File(new File(FileIoTool.getBasePath(context)).getParentFile(), "escaped.txt").exists());
	}
}
