/*
 * Checked exception offering the usual four constructors, which take no argument, a message, a
 * message with a cause, or a cause, each forwarding to Exception.
 */
package com.ixbenix.easyapp.core.lib.exception;

/**
 * Exception that BizService may produce.
 */
public class BizServiceException extends Exception {

	public BizServiceException () {
		super();
	}

	public BizServiceException (String detailMessage) {
		super(detailMessage);
	}

	public BizServiceException (String detailMessage, final Throwable throwable) {
		super(detailMessage, throwable);
	}

	public BizServiceException (final Throwable throwable) {
		super(throwable);
	}	
}
