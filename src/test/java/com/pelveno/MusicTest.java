package com.pelveno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.pelveno.fragment.DownloadFileMusic;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	/** Opens ScanMusicActivity from the editor's "Music" button, as the app does. */
	private static Intent pickMusic(EditVideoActivity editor) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
		layout.getChildAt(0).performClick();
		Intent intent = shadowOf(editor).getNextStartedActivity();
		assertEquals(ScanMusicActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static EditVideoActivity editor(String video) {
		return Robolectric.buildActivity(EditVideoActivity.class, new Intent().putExtra("KEY_LINK_VIDEO", video)).setup().get();
	}

	private static String name(ListAdapter adapter, int position) {
		return ((File) adapter.getItem(position)).getName();
	}

	@Test
	public void scanListsFoldersAndFilesOpensAFolderAndGoesBack() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		new File(root, "Music").mkdirs();
		Files.write(new File(root, "Music/song.mp3").toPath(), new byte[] { 1 });
		Files.write(new File(root, "note.txt").toPath(), new byte[] { 1 });

		ScanMusicActivity scan = Robolectric.buildActivity(ScanMusicActivity.class, pickMusic(editor("none.mp4"))).setup().get();
		GridView grid = scan.gridView;
		ListAdapter adapter = grid.getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("Music", name(adapter, 0));
		View folderRow = adapter.getView(0, null, grid);
		View fileRow = adapter.getView(1, null, grid);
		View recycledRow = adapter.getView(0, fileRow, grid);
		for (View row : new View[] { folderRow, recycledRow }) {
			ImageView icon = row.findViewById(R.id.icon_folder);
			assertNotNull(icon.getBackground());
			assertEquals(ScanMusicActivity.width / 10, icon.getLayoutParams().width);
		}
		ImageView fileIcon = adapter.getView(1, null, grid).findViewById(R.id.icon_folder);
		assertNull(fileIcon.getBackground());
		assertEquals(ScanMusicActivity.width / 10, fileIcon.getLayoutParams().height);

		grid.performItemClick(null, 0, 0);
		assertEquals("song.mp3", name(grid.getAdapter(), 0));
		scan.onBackPressed();
		assertEquals("Music", name(grid.getAdapter(), 0));
		assertFalse(scan.isFinishing());
		scan.onBackPressed();
		assertTrue(scan.isFinishing());
	}

	@Test
	public void pickedMusicIsPutUnderTheVideoWhichThenPlays() throws Exception {
		Robolectric.buildActivity(MenuActivity.class).setup(); // the app's start makes its folders
		File root = Environment.getExternalStorageDirectory();
		String video = new File(root, "clip.mp4").getPath();
		TestSupport.run("ffmpeg", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=2", "-vcodec", "mpeg4", video);
		Files.copy(new File(TestSupport.SERVER_DIR, "music/tone.mp3").toPath(), new File(root, "tone.mp3").toPath());
		EditVideoActivity editor = editor(video);
		Intent pick = pickMusic(editor);

		ScanMusicActivity scan = Robolectric.buildActivity(ScanMusicActivity.class, pick).setup().get();
		assertEquals("tone.mp3", name(scan.gridView.getAdapter(), 2));
		scan.gridView.performItemClick(null, 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(scan).getResultIntent());

		TestSupport.waitFor(() -> !video.equals(shadowOf(editor.videoView).getVideoPath()));
		String withMusic = shadowOf(editor.videoView).getVideoPath();
		assertEquals("aac", TestSupport.probe(withMusic, "a", "codec_name"));
		assertEquals(withMusic, editor.linkVideo);
	}

	@Test
	public void musicDownloadsIntoTheMusicFolderOrSaysItCant() throws Exception {
		HttpServer server = TestSupport.startServer();
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, 0);
			AtomicInteger changes = new AtomicInteger();
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					changes.incrementAndGet();
				}
			});
			ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			new DownloadFileMusic(activity, adapter, dialog, AppConst.URL_SERVER + "music/tone.mp3", "tone.mp3").execute();
			TestSupport.waitFor(() -> changes.get() == 1);
			assertArrayEquals(Files.readAllBytes(new File(TestSupport.SERVER_DIR, "music/tone.mp3").toPath()),
					Files.readAllBytes(new File(AppUtil.get_Path_Music("tone.mp3")).toPath()));
			assertEquals(100, dialog.getProgress());
			assertFalse(dialog.isShowing());
			assertNotEquals("Can't download", ShadowToast.getTextOfLatestToast());

			new DownloadFileMusic(activity, adapter, new ProgressDialog(activity), AppConst.URL_SERVER + "music/none.mp3",
					"none.mp3").execute();
			TestSupport.waitFor(() -> changes.get() == 2);
			assertEquals("Can't download", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop(0);
		}
	}
}
