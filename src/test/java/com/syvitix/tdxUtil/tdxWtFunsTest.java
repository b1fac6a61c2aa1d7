package com.syvitix.tdxUtil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class tdxWtFunsTest {
	/** Like MakeLong, only the extremes are N/A: a zero or negative amount is shown. */
	@Test
	public void makeDoubleShowsZeroAndNegativeAmounts() {
		assertEquals(String.format("%.2f", 0.0), tdxWtFuns.MakeDouble(0));
		assertEquals(String.format("%.1f万", -1.2), tdxWtFuns.MakeDouble(-12000));
		assertEquals(tdxWtFuns.N_A, tdxWtFuns.MakeDouble(Double.MAX_VALUE));
		assertEquals(tdxWtFuns.N_A, tdxWtFuns.MakeDouble(-Double.MAX_VALUE));
	}
}
