/*
 * Reads flag, debug and release values from an XML stream into one UrlData by walking pull-parser
 * events to the end of the document. Each value comes from the event right after its start tag,
 * and the element names match at any depth.
 */
package com.talvetor.server.support;

import android.util.Xml;

import com.talvetor.server.entity.UrlData;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UrlDataXmlParser {
	

	/**
	 * 静态方法，解析xml中的flag、debug、release
	 */
	public static UrlData parseUrlData(InputStream is) throws IOException, XmlPullParserException {
		//创建pull parser
		XmlPullParser parser = Xml.newPullParser();
		//初始化xml解析器
		parser.setInput(is, null);
		
		//获得当前事件
		int eventCode = parser.getEventType();
		//解析开始
		UrlData urlData = null;
		//内循环开始
		//由于数据是在标签的text中，因此需要用到parser.getText()
		while (eventCode != XmlPullParser.END_DOCUMENT) {
			switch (eventCode) {
				//文档开始
				case XmlPullParser.START_DOCUMENT:
					// START_DOCUMENT is the first event of a fresh parser, so urlData exists
					// before any start tag is handled.
					urlData = new UrlData();
					break;
					//标签开始
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("flag")) {
						// Moves to the element's text; for an empty element the next event is
						// END_TAG, whose getText is null, so the field is set to null. A repeated
						// tag overwrites the earlier value.
						parser.next();
						System.out.println("flag:" + parser.getText());
						urlData.setFlag(parser.getText());
					} else if (parser.getName().equals("debug")) {
						parser.next();
						System.out.println("debug:" + parser.getText());
						urlData.setDebug(parser.getText());
					} else if (parser.getName().equals("release")) {
						parser.next();
						System.out.println("release:" + parser.getText());
						urlData.setRelease(parser.getText());
					}
					break;
					//标签结束
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("url")) {
					}
					break;
				default:
					break;
			}
			//下一个事件
			eventCode = parser.next();

		}
		//内循环结束

		return urlData;

	}

}
