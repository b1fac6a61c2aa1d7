package com.syvitix.tdxUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class tdxFileOpTest {
	/** The crash folder is zipped again while last tick's zip is still in it: the old zip is dropped, the logs packed, a subfolder passed over. */
	@Test
	public void zipsFolderThatHoldsAnOldZip() throws Exception {
		File dir = Files.createTempDirectory("crash").toFile();
		FileOutputStream log = new FileOutputStream(new File(dir, "a.log"));
		log.write(new byte[300]);
		log.close();
		File old = new File(dir, "crash-old.zip");
		old.createNewFile();
		new File(dir, "sub").mkdir();

		long n = new tdxFileOp().fileToZip(dir.getPath(), new File(dir, "crash-new.zip").getPath());
		assertEquals(300, n);
		assertFalse(old.exists());
	}
}
