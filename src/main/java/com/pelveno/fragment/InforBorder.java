/*
 * Holds one border entry: the links that build its icon and source URLs, plus the size and padding
 * values LazyAdapterBoder writes to a colon-separated info file.
 */
package com.pelveno.fragment;

public class InforBorder {
	public String source_link;
	public String icon_link;
	public float SIZE_W;
	public float SIZE_H;
	public float PAD_X;
	public float PAD_Y;

	public InforBorder(String source_link, String icon_link, float sIZE_W, float sIZE_H,
			float pAD_X, float pAD_Y) {
		super();
		this.source_link = source_link;
		this.icon_link = icon_link;
		SIZE_W = sIZE_W;
		SIZE_H = sIZE_H;
		PAD_X = pAD_X;
		PAD_Y = pAD_Y;
	}
}
