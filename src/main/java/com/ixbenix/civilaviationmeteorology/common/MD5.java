package com.ixbenix.civilaviationmeteorology.common;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {
	/**
	 * @return the MD5 of the text's UTF-8 bytes as 32 lowercase hex digits
	 */
	public static String GetMD5Code(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
