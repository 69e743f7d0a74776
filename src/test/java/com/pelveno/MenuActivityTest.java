package com.pelveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void startKeepsScreenSizeMakesFoldersAndOpensEachScreen() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals(menu.getResources().getDisplayMetrics().widthPixels, MenuActivity.witdhScreen);
		assertEquals(menu.getResources().getDisplayMetrics().heightPixels, MenuActivity.heightScreen);
		assertTrue(new File(AppUtil.getPath_ImageTemp()).isDirectory());
		assertTrue(new File(AppUtil.get_Path_Border_Theme()).isDirectory());

		ViewGroup buttons = (ViewGroup) menu.findViewById(android.R.id.content);
		buttons = (ViewGroup) buttons.getChildAt(0);
		Class<?>[] screens = { GridChangeActivity.class, ListFrameActivity.class, ThemeActivity.class,
				ThemeAniActivity.class };
		assertEquals(screens.length, buttons.getChildCount());
		for (int i = 0; i < screens.length; i++) {
			buttons.getChildAt(i).performClick();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
