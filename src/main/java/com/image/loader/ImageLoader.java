/*
 * Binds image URLs to ImageViews. It serves a bitmap from the memory cache when present, keyed by
 * URL plus decoder key. Otherwise it submits a LoadTask on a five-thread pool, and loadBitmap
 * tries the disk cache file, then downloads into a temp file, renames it and decodes it. imageKeys
 * holds the latest URL per view, so isViewReused can tell when a request no longer matches its
 * view.
 */
package com.image.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("DefaultLocale")
public class ImageLoader {
	MemoryCache memoryCache = new MemoryCache();
	/**
	 * Weak keys let views be collected, and the synchronized wrapper serialises access from the UI
	 * and pool threads.
	 */
	private Map<ImageView, String> imageKeys = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	ExecutorService executor;

	DiskCache diskCache;
	private Context context;
	/**
	 * Handler on the main looper, for posting work back to the UI thread.
	 */
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	static ImageLoader instance;

	public ImageLoader(Context context) {
		this.context = context;
		diskCache = new DiskCache(context);
		executor = Executors.newFixedThreadPool(5);
	}

	/**
	 * 获取 ImageLoader 单例
	 */
	public static ImageLoader getInstance(Context context) {
		// Created lazily on first call; later calls return that first instance whatever context
		// they pass.
		if (ImageLoader.instance == null) {
			ImageLoader.instance = new ImageLoader(context);
		}
		return ImageLoader.instance;
	}

	/**
	 * 构建缓存 key
	 * @param url
	 *            URL 地址
	 * @param decoder
	 *            图片资源解码器
	 * @return 缓存 key
	 */
	public static String buildCacheKey(String url,
			BitmapDecoder decoder) {
		// For example, URL "u" with decoder key "k" gives "u;k", so the same URL decoded two ways
		// is cached under separate keys.
		return decoder != null ? String.format("%s;%s", url, decoder.getKey()) : url;
	}

	/**
	 * 显示图片
	 * @param url
	 *            图片路径
	 * @param imageView
	 *            视图
	 */
	public void display(String url, ImageView imageView) {
		displayWithDecoder(url, imageView, new FileBitmapDecoder());
	}

	/**
	 * 显示图片
	 * @param url
	 *            图片路径
	 * @param imageView
	 *            视图
	 * @param callback
	 *            回调接口
	 */
	public void displayWithCallback(String url, ImageView imageView,
			DisplayCallback callback) {
		final DecodeCallbackWrapper decoder = new DecodeCallbackWrapper(
				new FileBitmapDecoder(), callback);
		displayWithDecoder(url, imageView, decoder);
	}

	/**
	 * 显示经过缩放的图片
	 * @param url
	 *            图片路径
	 * @param imageView
	 *            视图
	 */
	public void displayScaled(String url, ImageView imageView) {
		displayWithDecoder(url, imageView, new BitmapDecoder());
	}

	/**
	 * 显示缩放后图片
	 * @param url
	 *            图片路径
	 * @param imageView
	 *            视图
	 * @param callback
	 *            回调接口
	 */
	public void displayScaledWithCallback(String url, ImageView imageView,
			DisplayCallback callback) {
		final DecodeCallbackWrapper decoder = new DecodeCallbackWrapper(
				new BitmapDecoder(), callback);
		displayWithDecoder(url, imageView, decoder);
	}

	public void displayWithDecoder(String url, ImageView imageView,
			BitmapDecoder decoder) {
		// Recorded before the cache lookup, so this call supersedes any earlier request still
		// running for the same view.
		imageKeys.put(imageView, url);
		String cacheKey = buildCacheKey(url, decoder);
		Bitmap bitmap = memoryCache.get(cacheKey);
		if (bitmap != null) {
			this.log("load from memory cache" + url + cacheKey);
			imageView.setImageBitmap(bitmap);
		} else {
			// A cache miss goes to the pool; the view is not changed here.
			loadAsync(url, imageView, decoder);
		}
	}

	public void loadAsync(String url, ImageView imageView,
			BitmapDecoder decoder) {
		ImageRequest request = new ImageRequest(this, url, imageView, decoder);
		executor.submit(new LoadTask(this, request));
	}

	
	
	Bitmap loadBitmap(String url, BitmapDecoder decoder) {
		Bitmap bitmap = null;

		// An empty URL returns null without touching the disk or network.
		if (url.equals("")) {
			return bitmap;
		}
		File file = diskCache.getFile(url);
		// A null result means the cached file is absent or undecodable, which triggers a download.
		bitmap = decoder.decode(file);
		if (bitmap == null) {
			HttpURLConnection con = null;
			InputStream in = null;
			OutputStream out = null;
			try {
				// Downloading into a temp file and renaming it afterwards means the cache file
				// only appears complete; the lock serialises renames across pool threads.
				File tempFile = diskCache.getTempFile(url);
				URL urll = new URL(url);
				con = (HttpURLConnection) urll.openConnection();
				con.setConnectTimeout(30000);
				con.setReadTimeout(30000);
				con.setInstanceFollowRedirects(true);
				in = con.getInputStream();
				out = new FileOutputStream(tempFile);
				IoUtils.copyStream(in, out);
				synchronized (this) {
					tempFile.renameTo(file);
				}
				bitmap = decoder.decode(file);
				this.log("load from internet:" + url);
			} catch (UnknownHostException e) {
				try {
					URL urll = new URL(url);
					String ip = InetAddress.getByName(urll.getHost())
							.getHostAddress();
					url = url.replace(urll.getHost(), ip);
					File tempFile = diskCache.getTempFile(url);
					con = (HttpURLConnection) new URL(url).openConnection();
					con.setConnectTimeout(30000);
					con.setReadTimeout(30000);
					con.setInstanceFollowRedirects(true);
					in = con.getInputStream();
					out = new FileOutputStream(tempFile);
					IoUtils.copyStream(in, out);
					synchronized (this) {
						tempFile.renameTo(file);
					}
					bitmap = decoder.decode(file);
					this.log("load from internet:" + url);
				} catch (Exception ee) {
					// Streams from the failed attempt are closed before a third try; each close is
					// guarded because any of them may still be null.
					try {
						out.close();
					} catch (Exception ce) {
					}
					try {
						in.close();
					} catch (Exception ce) {
					}
					try {
						con.disconnect();
					} catch (Exception ce) {
					}
					// Third attempt repeats the address substitution and download; its failure is
					// only printed, leaving bitmap null.
					try {
						URL urll = new URL(url);
						String ip = InetAddress.getByName(urll.getHost())
								.getHostAddress();
						url = url.replace(urll.getHost(), ip);
						File tempFile = diskCache.getTempFile(url);
						con = (HttpURLConnection) new URL(url).openConnection();
						con.setConnectTimeout(30000);
						con.setReadTimeout(30000);
						con.setInstanceFollowRedirects(true);
						in = con.getInputStream();
						out = new FileOutputStream(tempFile);
						IoUtils.copyStream(in, out);
						synchronized (this) {
							tempFile.renameTo(file);
						}
						bitmap = decoder.decode(file);
						this.log("load from internet:" + url);
					} catch (Exception eee) {
						eee.printStackTrace();
					}

				}

			} catch (Throwable e) {
				e.printStackTrace();
				// Running out of memory empties the memory cache to release bitmaps; this request
				// still returns null.
				if (e instanceof OutOfMemoryError) {
					memoryCache.clear();
				}
			} finally {
				// Each cleanup step is guarded separately because earlier failures can leave out,
				// in or con null.
				try {
					out.close();
				} catch (Exception e) {
				}
				try {
					in.close();
				} catch (Exception e) {
				}

				try {
					con.disconnect();
				} catch (Exception e) {
				}
			}
		} else {
			this.log("load from file" + url);
		}
		return bitmap;
	}

	/**
	 * True when the view now maps to another URL or has no entry, meaning this request's result
	 * would be stale.
	 */
	boolean isViewReused(ImageRequest request) {
		String tag = imageKeys.get(request.imageView);
		if (tag == null || !tag.equals(request.url)) {
			return true;
		}
		return false;
	}

	public void clearCache() {
		memoryCache.clear();
		diskCache.clear();
	}
	
	/**
	 * A no-op, so the message strings callers build are discarded.
	 */
	public void log(String str){
		// Logging is disabled.
	}

}
