package com.pelveno.lib;

/** An effect clip: its file name in the effect folder and its length in seconds. */
public class ItemEffect {
	public String linkVideo;
	public int lenght;
}
