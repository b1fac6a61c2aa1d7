/*
 * Runs tdxDyzxDBManager against a per-user table named by the signed-in tdx id, which SignIn sets
 * on the MsgServiceManager. Rows added before that user's table exists are not kept. The test then
 * stores 23 rows of type "2" and one of type "1" and reads them in pages, newest first. It also
 * checks that a second user's table starts empty and that deleting by type keeps the other types.
 */
package com.syvitix.tdxDyzxdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.tdxMsgZx.MsgServiceManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class tdxDyzxDBManagerTest {
	private static tdxDyzxInfo Info(String szType, String szTitle) {
		// Every row shares all fields but type and title, so the titles "t0" to "t22" show the
		// order rows come back in.
		return new tdxDyzxInfo("2026-01-01 09:30", "c1", szTitle, "a", "s", "", "{}", "", "", szType, "", "0", "", "", "", "");
	}

	private static void SignIn(App app, String szTdxId) {
		// GenYhtZhInfo builds the account info, its tdx id is replaced, and SetYhtZhInfo makes it
		// current; the database picks its table from that id.
		MsgServiceManager.YhtZhInfo info = app.GetMsgServiceManager().GenYhtZhInfo("13800000000", "");
		info.mszTdxId = szTdxId;
		app.GetMsgServiceManager().SetYhtZhInfo(info);
	}

	@Test
	public void storesPushesPerSignedInUserNewestFirstByPage() {
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		tdxDyzxDBManager db = new tdxDyzxDBManager(app);

		// Nobody signed in, or no table for the user yet: nothing is kept.
		db.add(Info("2", "lost"));
		// The id holds a quote and a semicolon; the asserts below show that the existence check,
		// creation and queries all work with such a name.
		SignIn(app, "u'1; DROP");
		assertFalse(db.tabIsExist("u'1; DROP"));
		db.add(Info("2", "lost"));
		assertEquals(0, db.query("2", 10, 0).size());

		db.createtable("u'1; DROP");
		assertTrue(db.tabIsExist("u'1; DROP"));
		for (int i = 0; i < 23; i++)
			db.add(Info("2", "t" + i));
		db.add(Info("1", "news"));
		// 23 rows of type "2" come back here; the one "news" row of type "1" is not counted.
		assertEquals(23, db.query("2", 10, 0).size());
		List<tdxDyzxInfo> first = db.query("2", 11, 0);
		assertEquals(10, first.size());
		assertEquals("t22", first.get(0).getSzmTitle());
		// From offset 20 only 3 of the 23 rows remain, and the last of them is the first one
		// added, "t0".
		List<tdxDyzxInfo> last = db.query("2", 12, 20);
		assertEquals(3, last.size());
		assertEquals("t0", last.get(2).getSzmTitle());

		// Another user has a table of its own.
		SignIn(app, "u2");
		db.createtable("u2");
		assertEquals(0, db.query("2", 10, 0).size());

		// Clearing one type leaves the others.
		SignIn(app, "u'1; DROP");
		db.deleteDyzxInfo("2");
		assertEquals(0, db.query("2", 10, 0).size());
		assertEquals(1, db.query("1", 10, 0).size());
	}
}
