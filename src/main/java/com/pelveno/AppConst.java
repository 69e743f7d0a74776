package com.pelveno;

/**
 * Constants shared by the screens: ad unit ids, the image file suffix and the content server's
 * base address, which the system property "pelveno.server" can set.
 */
public class AppConst {
	public static String id_baner_admob = "ca-app-pub-3940256099942544/6300978111";
	public static String id_full_admob = "ca-app-pub-3940256099942544/1033173712";
	public static final String prefixImageJPG = ".jpg";
	public static String URL_SERVER = System.getProperty("pelveno.server", "http://localhost:8080/");
}
