/*
 * Subclass of RemoteServiceException, so any catch of that type also catches this one. Its four
 * constructors forward message and cause unchanged to the parent.
 */
package com.ixbenix.easyapp.core.lib.exception;

/**
 * Exception that the remote has no data.
 */
public class RemoteDataEmptyException extends RemoteServiceException {
	
	public RemoteDataEmptyException() {
		super();
	}
	
	public RemoteDataEmptyException(String detailMessage) {
		super(detailMessage);
	}

	public RemoteDataEmptyException(String detailMessage, final Throwable throwable) {
		super(detailMessage, throwable);
	}

	public RemoteDataEmptyException(final Throwable throwable) {
		super(throwable);
	}
}
