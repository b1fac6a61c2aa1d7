package com.syvitix.AndroidCore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test of the suite): starts the program as tdxAppStart does and writes
 * a picture of its window to target/screen.png.
 * Run: mvn test -Dtest=tdxStartMain -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class tdxStartMain {
	@Test
	public void start() throws Exception {
		tdxMainActivity theActivity = tdxAppStart.Start();
		View theDecorView = theActivity.getWindow().getDecorView();
		Bitmap theBitmap = Bitmap.createBitmap(theDecorView.getWidth(), theDecorView.getHeight(), Bitmap.Config.ARGB_8888);
		theDecorView.draw(new Canvas(theBitmap));
		File theFile = new File("target/screen.png");
		theFile.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(theFile)) {
			theBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("window picture: " + theFile.getAbsolutePath());
	}
}
