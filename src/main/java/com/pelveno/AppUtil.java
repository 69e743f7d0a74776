/*
 * Builds every folder path the app uses from one root folder on external storage, and the server's
 * icon and data addresses from AppConst.URL_SERVER. The overloads that take a name append "/name"
 * to their folder, so callers pass bare file names. MenuActivity calls createAllFolderIfNotExit at
 * launch so the folders exist before the screens write into them.
 */
package com.pelveno;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders, all under one folder on external storage, and the content server's addresses.
 */
public class AppUtil {

	static String getPath_App() {
		return Environment.getExternalStorageDirectory() + "/pelveno";
	}

	public static String get_Path_Border_Theme() {
		return getPath_App() + "/border";
	}

	public static String get_Path_Border_Theme(String name) {
		return get_Path_Border_Theme() + "/" + name;
	}

	public static String getPath_ImageTemp() {
		return getPath_App() + "/imagetemp";
	}

	public static String get_PathInput_Image() {
		return getPath_App() + "/input";
	}

	/** ffmpeg's input pattern: the input folder's numbered .jpg files. */
	public static String getPrefixInputImage() {
		return get_PathInput_Image() + "/%d" + AppConst.prefixImageJPG;
	}

	public static String getPath_Out_Temp() {
		return getPath_App() + "/out";
	}

	public static String getPath_Out_Temp(String name) {
		return getPath_Out_Temp() + "/" + name;
	}

	public static String get_Path_Effect_Video(String name) {
		return getPath_App() + "/effect/" + name;
	}

	public static String getPath_Ani_Theme() {
		return getPath_App() + "/anitheme";
	}

	public static String get_Path_Music(String name) {
		return getPath_App() + "/music/" + name;
	}

	public static void createAllFolderIfNotExit() {
		// Passing an empty name to the effect and music helpers gives those folders themselves,
		// with a trailing slash that File accepts.
		String[] folders = { get_Path_Border_Theme(), getPath_ImageTemp(), get_PathInput_Image(), getPath_Out_Temp(),
				get_Path_Effect_Video(""), getPath_Ani_Theme(), get_Path_Music("") };
		for (String folder : folders) {
			// mkdirs also creates the root folder, and it returns false for a folder that already
			// exists. Its result is ignored, so later launches change nothing.
			new File(folder).mkdirs();
		}
	}

	public static String getURL_SEVER_ICON_THEME(String name) {
		return AppConst.URL_SERVER + "icon/" + name;
	}

	public static String getURL_SEVER_DATA_THEME(String name) {
		return AppConst.URL_SERVER + "data/" + name;
	}
}
