/*
 * Shows an optional placeholder, then downloads and decodes the image on a new thread and posts
 * the bitmap through a main-looper Handler, since views may only change on the UI thread; I/O
 * errors are printed and leave the placeholder.
 */
package com.medutilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageUtils {

	public static void loadImage(Context context, final String url, int defaultRes, final ImageView view) {
		// A resource id of 0 means no placeholder.
		if (defaultRes != 0) {
			view.setImageResource(defaultRes);
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
