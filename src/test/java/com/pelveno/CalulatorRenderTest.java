package com.pelveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;

import com.pelveno.lib.ItemEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;

/** Runs the built commands with the machine's ffmpeg on small clips made here. */
@RunWith(RobolectricTestRunner.class)
public class CalulatorRenderTest {
	private String video;

	private static String out(String name) {
		return AppUtil.getPath_Out_Temp(name);
	}

	/** A clip of testsrc, size x size, at 5 frames a second. */
	private static String clip(String name, int size, int seconds, String codec) throws Exception {
		String path = out(name);
		TestSupport.run("ffmpeg", "-f", "lavfi", "-i", "testsrc=size=" + size + "x" + size + ":rate=5:duration=" + seconds,
				"-vcodec", codec, "-pix_fmt", "yuv420p", path);
		return path;
	}

	@Before
	public void setUp() throws Exception {
		AppUtil.createAllFolderIfNotExit();
		video = clip("in.mp4", 64, 2, "mpeg4");
	}

	@Test
	public void audioIsAddedAndCutToTheVideoAndTrimmed() throws Exception {
		String audio = out("long.m4a");
		TestSupport.run("ffmpeg", "-f", "lavfi", "-i", "sine=duration=5", "-acodec", "aac", audio);
		String withAudio = out("audio.mp4");
		String[] cmd = CalulatorRender.getCommandAddAudio(video, audio, withAudio, 2000, 5000);
		TestSupport.ffmpeg(String.join(" ", cmd));
		assertEquals("aac", TestSupport.probe(withAudio, "a", "codec_name"));
		assertEquals(2.0, TestSupport.duration(withAudio), 0.3);

		String trimmed = out("trim.m4a");
		TestSupport.ffmpeg(String.join(" ", CalulatorRender.getTrimAudioCommand(audio, trimmed, "1", "2")));
		assertEquals(2.0, TestSupport.duration(trimmed), 0.2);
	}

	@Test
	public void everyFrameLayoutGivesA480Canvas() throws Exception {
		assertNull(CalulatorRender.getOneCommand(0, video, out("x.mp4")));
		assertNull(CalulatorRender.getOneCommand(30, video, out("x.mp4")));
		for (int id = 1; id <= 29; id++) {
			String result = out("one" + id + ".mp4");
			TestSupport.ffmpeg(CalulatorRender.getOneCommand(id, video, result));
			assertEquals("id " + id, "480,480", TestSupport.probe(result, "v", "width,height"));
		}
		String fixed = out("fixed.mp4");
		TestSupport.ffmpeg(CalulatorRender.getAutoFixVideoSize(video, fixed, 300, 0, 90, 90));
		assertEquals("480,480", TestSupport.probe(fixed, "v", "width,height"));
	}

	private static void duration(String path, long ms) {
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
	}

	@Test
	public void effectCoversTheWholeVideo() throws Exception {
		ItemEffect item = new ItemEffect();
		item.linkVideo = "fx.mp4";
		item.lenght = 1;
		new File(AppUtil.get_Path_Effect_Video("")).mkdirs();
		String effect = AppUtil.get_Path_Effect_Video(item.linkVideo);
		TestSupport.run("ffmpeg", "-f", "lavfi", "-i", "testsrc=size=64x64:rate=5:duration=1", "-vcodec", "libx264",
				"-pix_fmt", "yuv420p", effect);

		duration(video, 1000);
		assertEquals(1, CalulatorRender.getCommandAddEffect(video, out("e1.mp4"), item).size());

		String longVideo = clip("long.mp4", 64, 20, "mpeg4");
		duration(longVideo, 20000);
		String result = out("effect.mp4");
		ArrayList<String> cmds = CalulatorRender.getCommandAddEffect(longVideo, result, item);
		assertEquals(3, cmds.size());
		for (String cmd : cmds) {
			TestSupport.ffmpeg(cmd);
		}
		assertEquals(20.0, TestSupport.duration(result), 0.5);
		assertTrue(new File(result).length() > 0);
	}
}
