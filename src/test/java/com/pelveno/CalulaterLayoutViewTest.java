package com.pelveno;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import com.pelveno.lib.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalulaterLayoutViewTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		AppUtil.createAllFolderIfNotExit();
		Util.writeToFile(context, AppUtil.get_Path_Border_Theme("icon_bother12_tst"), "0.8:0.6:0.1:0.2");
		Util.writeToFile(context, AppUtil.get_Path_Border_Theme("icon_bother13_tst"), "0.8:x");
	}

	private static int[] numbers(PaddingVideoInfor infor) {
		return new int[] { infor.width, infor.height, infor.leftMargin, infor.topMargin, infor.par.width,
				infor.par.height, infor.par.leftMargin, infor.par.topMargin };
	}

	@Test
	public void videoInFrameFromFixedIconsAndRatioFiles() {
		assertArrayEquals(new int[] { 260, 260, 84, 110, 260, 260, 84, 110 },
				numbers(CalulaterLayoutView.getParVideo(context, 10, 400, 0)));
		assertArrayEquals(new int[] { 176, 176, 60, 104, 176, 176, 60, 104 },
				numbers(CalulaterLayoutView.getParVideo(context, 1, 400, 0)));
		assertArrayEquals(new int[] { 320, 240, 40, 80, 320, 240, 40, 80 },
				numbers(CalulaterLayoutView.getParVideo(context, 12, 400, 0)));
		assertArrayEquals(new int[] { 400, 400, 0, 0, 400, 400, 0, 0 },
				numbers(CalulaterLayoutView.getParVideo(context, 13, 400, 0)));
		assertArrayEquals(new int[] { 400, 400, 0, 0, 400, 400, 0, 0 },
				numbers(CalulaterLayoutView.getParVideo(context, 14, 400, 0)));
	}

	@Test
	public void animatedThemeFillsTheSquareBelowIcon10() {
		assertArrayEquals(new int[] { 400, 400, 0, 0, 400, 400, 0, 0 },
				numbers(CalulaterLayoutView.getPar_Ani_Video(context, 5, 400, 0)));
		assertArrayEquals(new int[] { 320, 240, 40, 80, 320, 240, 40, 80 },
				numbers(CalulaterLayoutView.getPar_Ani_Video(context, 12, 400, 0)));
		assertArrayEquals(new int[] { 400, 400, 0, 0, 400, 400, 0, 0 },
				numbers(CalulaterLayoutView.getPar_Ani_Video(context, 14, 400, 0)));
	}
}
