/*
 * Shows one server file, named by the FNAME intent extra, in a zoomable PhotoView, loading it
 * through Universal Image Loader with memory and disk caching. If the bytes cannot be decoded as
 * an image, the cached file is renamed to Document.doc in the disk-cache folder and handed to
 * another app as a Word document, and this screen closes. The loading dialog shows when the load
 * starts, and each ending (success, failure or cancel) hides it. The disk-cache file count is
 * logged before and after a load.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.civilaviationmeteorology.common.Config;
import com.ixbenix.easyapp.core.lib.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class GalleryDetailActivity extends BaseActivity {

	PhotoView photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_detail);

		photoView = (PhotoView) findViewById(R.id.imgPhotoView);

		initView();
	}

	private void initView() {
		photoView.enable();

		Info info = photoView.getInfo();
		photoView.animaFrom(info);

		// If the extra is absent, fName is null and string concatenation puts the text "null" into
		// the name parameter.
		final String fName = getIntent().getStringExtra("FNAME");

		// Logs how many files the disk cache holds before this load, for comparison with the count
		// logged after it.
		L.d(ImageLoader.getInstance().getDiskCache().getDirectory().list().length
				+ " 前");

		// The file name is passed as the "name" query parameter without URL encoding.
		final String imageUrl = Config.SERVICE_URL_GET_DATA + "?name=" + fName;

		// cacheOnDisk is needed by the failure path below, which reads the downloaded bytes back
		// from the disk cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();

		ImageLoader.getInstance().displayImage(imageUrl, photoView, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						showLoadingNewDataProgresssDialog();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// 无法解码为图片时，按 word 文档交给其他应用打开
						if (failReason.getType() == FailReason.FailType.DECODING_ERROR) {
							File bmpFile = new File(ImageLoader
									.getInstance().getDiskCache()
									.get(imageUrl).getPath());
							// The file is moved out of its cache entry to a fixed name in the
							// cache folder, so each such document goes to the same path.
							bmpFile.renameTo(new File(ImageLoader
									.getInstance().getDiskCache()
									.getDirectory().getPath()
									+ "/Document.doc"));
							Intent intent = new Intent(
									Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// The URI uses the same fixed path as the rename, so the viewer opens
							// exactly the moved file.
							Uri uri = Uri
									.fromFile(new File(
											ImageLoader
													.getInstance()
													.getDiskCache()
													.getDirectory()
													.getPath()
													+ "/Document.doc"));
							intent.setDataAndType(uri,
									"application/msword");
							startActivity(intent);
							showShortToast("请选择相应软件打开word文档");
							// Closes this screen, because the document opens in another app and
							// the empty image view has nothing to show.
							finish();
							hideProgressDialog();
						} else {
							// Any other failure type, such as a network or I/O error, only shows a
							// toast and leaves the screen open.
							hideProgressDialog();
							showShortToast("图片加载失败");
						}
					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						hideProgressDialog();
						photoView.getInfo();

						// The count logged after loading, paired with the one logged in initView.
						L.d(ImageLoader
								.getInstance()
								.getDiskCache()
								.getDirectory()
								.list().length
								+ " 后");

					}

					@Override
					public void onLoadingCancelled(String imageUri,
							View view) {
						hideProgressDialog();
						showShortToast("图片加载失败");
					}
				});
	}
}
