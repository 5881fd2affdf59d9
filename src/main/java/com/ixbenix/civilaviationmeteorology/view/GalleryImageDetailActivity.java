/*
 * Shows one image full-screen in a PhotoView, loaded through Universal Image Loader from the "url"
 * intent extra with the "FNAME" extra appended as a "name" query parameter. A progress dialog
 * appears when loading starts and is hidden in each of the three end callbacks; failure and
 * cancellation also show a short toast. The number of files in the loader's disk cache directory
 * is logged before the request and again after a successful load.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;
import com.ixbenix.easyapp.core.lib.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class GalleryImageDetailActivity extends BaseActivity {
    PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        photoView = (PhotoView) findViewById(R.id.imgPhotoView);
        initView();
    }

    private void initView(){
        photoView.enable();
        Info info = photoView.getInfo();
        photoView.animaFrom(info);
        String FNAME = getIntent().getStringExtra("FNAME");
        // Logs how many entries the disk cache directory holds before loading; the matching log in
        // onLoadingComplete shows whether this load added a file.
        L.d(ImageLoader.getInstance().getDiskCache().getDirectory().list().length + " 前");
        // With a url extra U and FNAME F the request is "U?name=F"; a missing FNAME extra is null
        // and concatenates as the text "null".
        String url = getIntent().getStringExtra("url")+"?name="+FNAME;
        // Both cache levels are keyed by the full URL, so reopening the same URL and name can be
        // served without a new download; considerExifParams applies the image's EXIF orientation.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        ImageLoader.getInstance().displayImage(url,photoView,options,new ImageLoadingListener(){

            @Override
            public void onLoadingStarted(String s, View view) {
                showLoadingNewDataProgresssDialog();
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                hideProgressDialog();
                showShortToast("图片加载失败");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                hideProgressDialog();
                photoView.getInfo();
                L.d(ImageLoader.getInstance().getDiskCache().getDirectory().list().length + " 后");
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                hideProgressDialog();
                showShortToast("图片加载失败");
            }
        });
    }
}
