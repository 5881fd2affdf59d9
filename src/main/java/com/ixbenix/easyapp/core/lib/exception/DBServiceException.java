/*
 * Checked exception whose four constructors each pass their message and/or cause straight to
 * Exception, matching the standard constructor set.
 */
package com.ixbenix.easyapp.core.lib.exception;

/**
 * Exception that DBService may produce.
 */
public class DBServiceException extends Exception {
	
	public DBServiceException() {
		super();
	}
	
	public DBServiceException(String detailMessage) {
		super(detailMessage);
	}

	public DBServiceException(String detailMessage, final Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DBServiceException(final Throwable throwable) {
		super(throwable);
	}
}
