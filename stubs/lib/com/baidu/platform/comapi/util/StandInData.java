// Part of the stand-in for the Baidu SDKs (not an SDK class): reads the stand-in's plain data files
// (baidu-places.txt, baidu-indoor.txt). They are looked up on the class path first ("/<name>"), then as
// files in the directory named by the system property "baidu.data.dir" (default "stubs/lib").
// One record per line, fields separated by '|'; blank lines and lines starting with '#' are skipped.
package com.baidu.platform.comapi.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class StandInData {
	private StandInData() {
	}

	public static List<String[]> read(String name) {
		List<String[]> records = new ArrayList<String[]>();
		InputStream in = StandInData.class.getResourceAsStream("/" + name);
		try {
			if (in == null) {
				File file = new File(System.getProperty("baidu.data.dir", "stubs/lib"), name);
				if (!file.isFile()) {
					return records;
				}
				in = new FileInputStream(file);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("#")) {
					String[] fields = line.split("\\|", -1);
					for (int i = 0; i < fields.length; i++) {
						fields[i] = fields[i].trim();
					}
					records.add(fields);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		return records;
	}
}
