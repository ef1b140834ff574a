/*
 * Holds an image URL, a title type and an lrx value, all Strings set together through the only
 * constructor and changeable later through setters.
 */
package com.zalmebex.carhub.bean;

public class hirepurchase_base  {
	private String imageUrl;
	private String titleType;
	private String lrx;
	
	
	
	/**
	 * There is no no-argument constructor, so any code creating one must supply all three values.
	 */
	public hirepurchase_base(String imageUrl, String titleType, String lrx) {
		super();
		this.imageUrl = imageUrl;
		this.titleType = titleType;
		this.lrx = lrx;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTitleType() {
		return titleType;
	}
	public void setTitleType(String titleType) {
		this.titleType = titleType;
	}
	public String getLrx() {
		return lrx;
	}
	public void setLrx(String lrx) {
		this.lrx = lrx;
	}

	
	
}
