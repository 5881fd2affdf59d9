/*
 * A checked exception whose four constructors pass the message and cause straight to Exception,
 * adding no fields or behaviour.
 */
package com.ixbenix.easyapp.core.lib.exception;

/**
 * Exception that RemoteService may produce.
 */
public class RemoteServiceException extends Exception {

	public RemoteServiceException() {
		super();
	}

	public RemoteServiceException(String detailMessage) {
		super(detailMessage);
	}

	public RemoteServiceException(String detailMessage, final Throwable throwable) {
		super(detailMessage, throwable);
	}

	public RemoteServiceException(final Throwable throwable) {
		super(throwable);
	}
}
