/*
 * Holds one article's id, title, lead text, body, picture URL and page URL as Strings, and builds
 * an instance from a JSON object with fromJson.
 */
package com.talvetor.server.entity;

import org.json.JSONObject;

/*文章对象*/
public class Article {
	private String articleId;//文章ID
	private String title;//文章标题
	private String prologue;//文章引言
	private String content;//文章内容
	private String picture;//文章配图url
	private String url;//文章url

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPicture() {
		return picture;
	}
	public void setPrologue(String prologue) {
		this.prologue = prologue;
	}
	public String getUrl() {
		return url;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Reads every field with optString, so a missing key gives an empty string instead of an
	 * exception, and a non-string value is stored as its text; for example "id": 42 becomes "42".
	 * A null json throws NullPointerException.
	 */
	public static Article fromJson(JSONObject json) {
		Article article = new Article();
		// The JSON key is "id", not "articleId".
		article.setArticleId(json.optString("id"));	//文章ID
		article.setTitle(json.optString("title"));	//文章标题
		article.setContent(json.optString("content"));
		article.setPicture(json.optString("picture"));
		article.setPrologue(json.optString("prologue"));// 文章引文
		article.setUrl(json.optString("url"));	//文章url
		return article;
	}
}
