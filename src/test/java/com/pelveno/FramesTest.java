package com.pelveno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelveno.fragment.DownloadFileBorder;
import com.pelveno.fragment.InforBorder;
import com.pelveno.libbarcirle.CircularProgressBar;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {
	private HttpServer server;
	private MenuActivity menu;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Opens the screen of the launcher's button at that index. */
	private <T extends Activity> T open(int button, Class<T> screen) {
		ViewGroup buttons = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(button).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static byte[] served(String path) throws Exception {
		return Files.readAllBytes(new File(TestSupport.SERVER_DIR, path).toPath());
	}

	private static byte[] border(String name) throws Exception {
		return Files.readAllBytes(new File(AppUtil.get_Path_Border_Theme(name)).toPath());
	}

	@Test
	public void frameListShowsBundledDownloadedAndServerFramesAndDownloadsOne() throws Exception {
		String folder = AppUtil.get_Path_Border_Theme();
		Files.write(new File(folder, "bother20.png").toPath(), served("data/bother11.png"));
		Files.write(new File(folder, "icon_bother20.png").toPath(), served("icon/icon_bother11.png"));
		Files.write(new File(folder, "bother21.png").toPath(), served("data/bother11.png")); // no icon

		ListFrameActivity activity = open(1, ListFrameActivity.class);
		TestSupport.waitFor(() -> ListFrameActivity.adapterFrame.getCount() == 12);
		String[] sources = new String[12];
		for (int i = 0; i < 12; i++) {
			sources[i] = ((InforBorder) ListFrameActivity.adapterFrame.getItem(i)).source_link;
		}
		assertArrayEquals(new String[] { "bother1.png", "bother2.png", "bother3.png", "bother5.png", "bother6.png",
				"bother7.png", "bother8.png", "bother9.png", "bother10.png", "bother20.png", "bother11.png",
				"bother12.png" }, sources);
		assertFalse(new File(folder, "bother21.png").exists());

		GridView grid = activity.gridView;
		grid.setSelection(10);
		TestSupport.waitFor(() -> grid.getLastVisiblePosition() >= 10);
		ViewGroup cell = (ViewGroup) grid.getChildAt(10 - grid.getFirstVisiblePosition()).findViewById(R.id.layout_item);
		View badge = cell.getChildAt(1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		cell.performClick();
		TestSupport.waitFor(() -> badge.getVisibility() == View.INVISIBLE);
		assertArrayEquals(served("data/bother11.png"), border("bother11.png"));
		assertEquals("OK Completed", DialogMessageDown.cancelTextDownload.getText().toString());
		assertEquals("0.8:0.6:0.1:0.2", new String(border("icon_bother11_tst")));
		assertTrue(new File(folder, "icon_bother11.png").exists());
	}

	@Test
	public void themeTapDownloadsTheFrameWithItsSizesAndIcon() throws Exception {
		ThemeActivity activity = open(2, ThemeActivity.class);
		TestSupport.waitFor(() -> ThemeActivity.adapter.getCount() == 2);
		GridView grid = (GridView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		grid.getChildAt(0).findViewById(R.id.layout_item).performClick();
		TestSupport.waitFor(() -> ThemeActivity.adapter.getCount() == 1);
		assertArrayEquals(served("data/bother11.png"), border("bother11.png"));
		assertEquals("0.8:0.6:0.1:0.2", new String(border("icon_bother11_tst")));
		assertTrue(new File(AppUtil.get_Path_Border_Theme("icon_bother11.png")).exists());
	}

	@Test
	public void animatedThemeTapUnzipsTheTheme() throws Exception {
		ThemeAniActivity activity = open(3, ThemeAniActivity.class);
		TestSupport.waitFor(() -> ThemeAniActivity.adapter.getCount() == 2);
		GridView grid = (GridView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		TestSupport.waitFor(() -> ThemeAniActivity.adapter.getCount() == 1);
		File unzipped = new File(AppUtil.getPath_Ani_Theme(), "ani_bother12.png");
		assertTrue(unzipped.exists());
		assertFalse(new File(AppUtil.getPath_Ani_Theme(), "bother12.ip").exists());
	}

	@Test
	public void aFailedDownloadSaysSoAndLeavesNoFile() throws Exception {
		CircularProgressBar bar = new CircularProgressBar(menu);
		Dialog dialog = DialogMessageDown.createDialogDownload(menu, bar, 300, 200);
		View badge = new View(menu);
		new DownloadFileBorder(menu, new ArrayList<InforBorder>(), 0, badge, dialog, bar,
				AppUtil.getURL_SEVER_DATA_THEME("missing.png"), "missing.png").execute().get();
		TestSupport.waitFor(() -> "Can't download".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(AppUtil.get_Path_Border_Theme("missing.png")).exists());
		assertEquals(View.VISIBLE, badge.getVisibility());
	}
}
