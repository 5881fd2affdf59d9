/*
 * Gives screens a short-toast helper and one loading dialog per activity, built on first show and
 * reused after that.
 */
package com.ixbenix.civilaviationmeteorology.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * Base of every screen: toasts and the loading dialog.
 */
public class BaseActivity extends Activity {
	private ProgressDialog progressDialog;

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showLoadingNewDataProgresssDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("数据加载中...");
		}
		progressDialog.show();
	}

	public void hideProgressDialog() {
		// Hiding before any show does nothing, because no dialog exists yet.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
