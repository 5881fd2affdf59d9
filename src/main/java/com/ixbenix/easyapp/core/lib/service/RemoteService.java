package com.ixbenix.easyapp.core.lib.service;

/**
 * Abstract class that all of the RemoteService should extend.
 */
public abstract class RemoteService extends Service {

	/**
	 * A file sent as one part of a multipart/form-data request.
	 */
	public static class FormFile {
		String parameterName;
		String fileName;
		String contentType;
		byte[] data;

		public FormFile(String parameterName, String fileName, String contentType, byte[] data) {
			this.parameterName = parameterName;
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}
	}
}
