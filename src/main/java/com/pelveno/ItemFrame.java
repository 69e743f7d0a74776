/*
 * Holds an icon string and a link string for one frame entry.
 */
package com.pelveno;

public class ItemFrame {
	public String icon;
	public String link;
	public ItemFrame(String icon, String link) {
		super();
		this.icon = icon;
		this.link = link;
	}
	
}
