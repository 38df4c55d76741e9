/*
 * Holds an article's id, title and date; getImageUrl adds a fixed host prefix to ImageUrl and
 * getContentUrl builds a page address from Id through AppData.genUrl.
 */
package com.ralrevel.xlx.model;

import com.ralrevel.xlx.AppData;

public class Article {
    public String Id;
	public String Title;
	public String CreateDt;
	private String ImageUrl;

	public Article(){}

	public String getImageUrl() {
		// A null ImageUrl is formatted as the text null after the prefix.
		return String.format("%s%s", "http://app.example", ImageUrl);
	}
    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

	public String getContentUrl(){
		return AppData.genUrl(String.format("xlxweb/app/ui/content.html?articleId=%s",Id));
	}
}
