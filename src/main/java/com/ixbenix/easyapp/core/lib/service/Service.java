/*
 * Subclasses supply onExecute. Callers run it directly, or on a new thread with the outcome posted
 * to the main looper. The context field is left for subclasses and is not set here.
 */
package com.ixbenix.easyapp.core.lib.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Abstract class that all of the services extend: runs onExecute() in the caller's thread
 * (syncExecute) or on a background thread with callbacks on the main thread (asyncExecute).
 */
public abstract class Service {
	protected Context context;

	protected abstract Object onExecute() throws Exception;

	public Object syncExecute() throws Exception {
		return onExecute();
	}

	/**
	 * All three handlers are called without null checks. On the main thread, onComplete runs
	 * first, then exactly one of onSuccess or onFault. A null result with no exception still
	 * counts as success.
	 */
	public void asyncExecute(final OnCompleteHandler completeHandler, final OnSuccessHandler successHandler,
			final OnFaultHandler faultHandler) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				Exception exception = null;
				try {
					result = onExecute();
				} catch (Exception ex) {
					exception = ex;
				}
				// These are copied into final locals so the posted Runnable can capture them.
				final Object ret = result;
				final Exception fault = exception;
				handler.post(new Runnable() {
					@Override
					public void run() {
						completeHandler.onComplete(Service.this);
						if (fault == null) {
							successHandler.onSuccess(Service.this, ret);
						} else {
							faultHandler.onFault(Service.this, fault);
						}
					}
				});
			}
		}).start();
	}

	public interface OnCompleteHandler {
		void onComplete(Service service);
	}

	public interface OnSuccessHandler {
		void onSuccess(Service service, Object result);
	}

	public interface OnFaultHandler {
		void onFault(Service service, Exception exception);
	}
}
