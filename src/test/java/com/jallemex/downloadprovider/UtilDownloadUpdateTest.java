package com.jallemex.downloadprovider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilDownloadUpdateTest {

	/** Callers install the package once the progress reaches 100, so only a whole file may give 100. */
	@Test
	public void progressReachesHundredOnlyWhenComplete() {
		assertEquals(99, UtilDownloadUpdate.getProgressValue(1000, 999));
		assertEquals(100, UtilDownloadUpdate.getProgressValue(1000, 1000));
		assertEquals(25, UtilDownloadUpdate.getProgressValue(400, 100));
	}

	@Test
	public void unknownSizeShowsNoProgress() {
		assertEquals(0, UtilDownloadUpdate.getProgressValue(-1, 500));
		assertEquals(0, UtilDownloadUpdate.getProgressValue(0, 0));
	}
}
