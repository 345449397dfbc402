package com.talvetor.palm.wuhantongji.push.message;

/**
 * One push message as the hospital server sends it over XMPP. The stanza body is a JSON object
 * {"type":2,"message":"...","url":"..."}: type -1 = the account logged in elsewhere, 2 = message,
 * 3 = report notice, 4 = health lecture and 5 = hot news (4 and 5 carry the page url).
 */
public class InstantMessage {
	private final int type;
	private final String message;
	private final String url;

	public InstantMessage(int type, String message, String url) {
		this.type = type;
		this.message = message;
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return "InstantMessage [type=" + type + ", message=" + message + ", url=" + url + "]";
	}
}
