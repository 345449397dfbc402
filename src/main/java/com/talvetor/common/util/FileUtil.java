/*
 * Finds and creates storage folders under external storage and fetches remote files into them. The
 * fixed folder paths all come from the external storage root; getDirByType maps an integer type to
 * one of them and creates it on demand. getCacheFile chooses between a URL-derived path under the
 * url folder (type 0) and a plain name in a typed folder. downloadFile fetches a URL into the
 * audio folder, first by host name and then by resolved IP address, with one retry counter shared
 * across all attempts.
 */
package com.talvetor.common.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class FileUtil {
	public static boolean debugMode = true;
	public static String serverHost = "192.168.1.21";
	public static int serverPort = 5222;

	/**
	 * 1000 * 30 = 30000 milliseconds, that is thirty seconds.
	 */
	public static int timeout = 1000 * 30;

	/**
	 * These paths are computed once, when the class loads, from the storage root at that moment.
	 * All of them end in a slash except imageCacheDir, so joining a name onto that one needs a
	 * separator or a File constructor.
	 */
	public final static String rootDir = Environment
			.getExternalStorageDirectory() + "/Guahao/";
	public final static String imageDir = Environment
			.getExternalStorageDirectory() + "/Guahao/image/";
	public final static String imageCacheDir = Environment
			.getExternalStorageDirectory() + "/Guahao/image/localcache";

	public final static String audioDir = Environment
			.getExternalStorageDirectory() + "/Guahao/audio/";
	public final static String videoDir = Environment
			.getExternalStorageDirectory() + "/Guahao/video/";
	public final static String documentDir = Environment
			.getExternalStorageDirectory() + "/Guahao/document/";
	public final static String urlDir = Environment
			.getExternalStorageDirectory() + "/Guahao/url/";
	public final static String otherDir = Environment
			.getExternalStorageDirectory() + "/Guahao/other/";

	// 判断是否有SD卡
	public static boolean isSdCardMounted() {
		// Only MEDIA_MOUNTED counts; storage mounted read-only reports false.
		if (android.os.Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 有存储的SDCard
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取指定URL的缓存文件，类型为0时按URL生成缓存路径
	 */
	public static File getCacheFile(String fileURL, int type)
			throws SDCardCheckException {
		final File file;
		// Any non-zero type treats fileURL as a bare file name inside the folder for that type and
		// does not parse it as a URL.
		if (type == 0) {
			file = getUrlCacheFile(fileURL);
		} else {
			file = getFileInDir(fileURL, type);
		}
		return file;
	}

	/**
	 * 在相应分类目录中获取指定文件
	 * 
	 * @param fileName
	 *            缓存的文件名
	 * @param type
	 *            缓存的文件类型
	 * @return 分类目录下的文件
	 * @throws SDCardCheckException
	 */
	private static File getFileInDir(String fileName, int type)
			throws SDCardCheckException {
		// Throws before any folder is created when storage is absent; otherwise only the folder is
		// made, never the file itself.
		if (!isSdCardMounted()) {
			throw new SDCardCheckException("Error:SDCard not found", -1);
		}

		File dir = getDirByType(type);
		File file = new File(dir, fileName);

		return file;
	}

	/**
	 * 获取指定URL的缓存文件
	 * 
	 * @param url
	 *            文件在服务器上的完整地址
	 * @return 本地缓存文件
	 * @throws SDCardCheckException
	 */
	private static File getUrlCacheFile(String url)
			throws SDCardCheckException {

		if (!isSdCardMounted()) {
			throw new SDCardCheckException("Error:SDCard not found", -1);
		}

		// 把url转成目录+文件名
		String path = "";
		try {
			// A URL that parses contributes only its path, so the host, query and fragment do not
			// affect the folder name.
			URL Url = new URL(url);
			path = Url.getPath();
		} catch (MalformedURLException e1) {
			// For input that does not parse, the text before the first ? is used, or failing that
			// before the first #; a mark that is absent or at index 0 keeps the whole string.
			int query = url.indexOf("?");
			if (query <= 0) {
				query = url.indexOf("#");
			}
			if (query <= 0) {
				path = url;
			} else {
				path = url.substring(0, query);
			}
			e1.printStackTrace();
		}

		// The name is the hash of the full URL plus the path's extension, so URLs that differ only
		// in their query still get separate files; the hash can be negative, giving names like
		// -123.png. Example: path /img/a.png gives name <hash>.png, and the remaining path /img/a
		// becomes -img-a after the replace below. A dot at index 0 is not treated as an extension.
		String name = url.hashCode() + "";
		int last = path.lastIndexOf(".");
		if (last > 0) {
			name += path.substring(last, path.length());
			path = path.substring(0, last);
		}
		// Replacing slashes and dots flattens the path, so each URL's folder is a direct child of
		// urlDir.
		path = path.replace("/", "-").replace(".", "-");
		// 创建目录，存放url缓存文件的根目录
		File urlDir = getDirByType(0);
		File dir = new File(urlDir, path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(dir, name);
		return file;
	}

	/**
	 * 獲取指定的文件存储目录，没有则创建
	 * 
	 * @param type
	 *            获取文件存储目录的类型
	 */
	public static File getDirByType(int type) {
		// Any type outside 0 to 4 falls back to otherDir. The result of mkdirs is not checked, so
		// the returned folder may still not exist when storage is unavailable.
		String dir = otherDir;
		switch (type) {
		case 2:
			dir = audioDir;
			break;
		case 3:
			dir = videoDir;
			break;
		case 1:
			dir = imageDir;
			break;
		case 4:
			dir = documentDir;
			break;
		case 0:
			dir = urlDir;
			break;
		}
		File fileDir = new File(dir);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		return fileDir;
	}

	/**
	 * Writes name plus .JPEG into imageDir at quality 90 and replaces any existing file with that
	 * name; IO failures are printed and swallowed, so the caller gets no sign of them.
	 */
	public static void saveJpeg(Bitmap bm, String name) {

		try {
			File isfy = new File(imageDir);
			if (!isfy.exists()) {
				// An empty dirName makes createImageDir target imageDir itself.
				createImageDir("");
			}

			File file = new File(imageDir, name + ".JPEG");
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				out.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static File createImageDir(String dirName) {
		File dir = new File(imageDir + dirName);
		if (Environment.getExternalStorageState().equals(

		Environment.MEDIA_MOUNTED)) {

			dir.mkdirs();
			System.out.println("createSDDir:" + dir.getAbsolutePath());
			// This second mkdir only prints a result; it returns false when mkdirs above already
			// created the folder.
			System.out.println("createSDDir:" + dir.mkdir());
		}
		return dir;
	}

	/**
	 * 下载远程文件到本地,先在sd卡中查找，如果没有找到则下载
	 */
	public static File downloadFile(String audioUrl) {
		FileOutputStream fos;
		File file = null;
		boolean ifDowloadSuc = true;
		// 重试次数在所有下载方式之间共用
		int count = 0;
		// The local name is everything after the last slash, so a query string stays part of the
		// file name, and two URLs with the same last segment share one local file.
		int i = audioUrl.lastIndexOf("/");
		String fileName = audioDir + audioUrl.substring(i + 1);

		file = new File(audioDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(fileName);
		// An existing file is returned as it is, with no check of its size or content.
		if (!file.exists()) {

			try {
				URL url = new URL(audioUrl);
				HttpURLConnection con = null;
				boolean needDownload = true;
				// Each pass counts one attempt and waits one second before reading the status. A
				// non-200 status marks the connection to be reopened on the next pass, and once
				// the shared count goes past ten, null is returned.
				while (true) {
					count++;
					if (count > 10) {
						con.disconnect();
						return null;
					}
					if (needDownload) {
						con = (HttpURLConnection) url.openConnection();
					}
					Thread.sleep(1000);
					if (con.getResponseCode() == 200) {
						needDownload = false;
						InputStream inStream = con.getInputStream();
						int readCount = 0;
						byte[] buffer = new byte[1024];
						// Copies in 1024-byte chunks until read returns -1; both streams are
						// closed in finally even if a write fails.
						fos = new FileOutputStream(fileName);
						try {
							while (true) {
								readCount = inStream.read(buffer);
								if (readCount != -1) {
									fos.write(buffer, 0, readCount);
								} else {
									break;
								}
							}
						} finally {
							fos.close();
							inStream.close();
						}
						return file;
					} else {
						needDownload = true;
					}
				}
			} catch (UnknownHostException e) {
				// 域名解析失败时改用IP地址访问
				try {
					URL url = new URL(audioUrl);
					InetAddress ia = InetAddress.getByName(url.getHost());
					String host = ia.getHostAddress();
					audioUrl = audioUrl.replace(url.getHost(), host);

					url = new URL(audioUrl);
					HttpURLConnection con = null;
					boolean needDownload = true;
					while (true) {
						// count continues from the first phase, so attempts used there reduce the
						// budget left for this one.
						count++;
						if (count > 10) {
							con.disconnect();
							return null;
						}
						if (needDownload) {
							con = (HttpURLConnection) url.openConnection();
						}
						Log.d("mylog", con.getResponseCode() + "");
						Thread.sleep(1000);
						if (con.getResponseCode() == 200) {
							needDownload = false;
							InputStream inStream = con.getInputStream();
							int readCount = 0;
							byte[] buffer = new byte[1024];
							fos = new FileOutputStream(fileName);
							try {
								while (true) {
									readCount = inStream.read(buffer);
									if (readCount != -1) {
										fos.write(buffer, 0, readCount);
									} else {
										break;
									}
								}
							} finally {
								fos.close();
								inStream.close();
							}
							return file;
						} else {
							needDownload = true;
						}
					}

				} catch (Exception e2) {
					ifDowloadSuc = false;

					// 再用IP地址访问一次，协议不变
					try {
						// audioUrl may already be in IP form from the previous phase; resolving a
						// numeric host returns that same address, so the URL is unchanged.
						URL url = new URL(audioUrl);
						InetAddress ia = InetAddress.getByName(url.getHost());
						String host = ia.getHostAddress();
						audioUrl = audioUrl.replace(url.getHost(), host);

						url = new URL(audioUrl);
						HttpURLConnection con = null;
						boolean needDownload = true;
						while (true) {
							count++;
							if (count > 10) {
								con.disconnect();
								return null;
							}
							if (needDownload) {
								con = (HttpURLConnection) url.openConnection();
							}
							Log.d("mylog", con.getResponseCode() + "");
							Thread.sleep(1000);
							if (con.getResponseCode() == 200) {
								needDownload = false;
								InputStream inStream = con.getInputStream();
								int readCount = 0;
								byte[] buffer = new byte[1024];
								fos = new FileOutputStream(fileName);
								try {
									while (true) {
										readCount = inStream.read(buffer);
										if (readCount != -1) {
											fos.write(buffer, 0, readCount);
										} else {
											break;
										}
									}
								} finally {
									fos.close();
									inStream.close();
								}
								return file;
							} else {
								needDownload = true;
							}
						}

					} catch (Exception e3) {
						e3.printStackTrace();
						ifDowloadSuc = false;
					}

				}

			} catch (Exception e1) {
				// Failures in the first phase other than an unknown host, such as a malformed URL
				// or an IO error, end here with no retry by IP address.
				e1.printStackTrace();
				ifDowloadSuc = false;
			}
		}
		// Reached only when no branch returned. It is true if the file already existed and false
		// after a caught failure, whose partly written file is deleted so that no later call
		// returns it.
		if (ifDowloadSuc) {
			return file;
		} else {
			file.delete();
			return null;
		}

	}
}
