package com.calvivan.loggingtest;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Base64InputStream;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base64 decoding, handed on to commons-codec.
 */
final class Base64Codec {
	static byte[] decodeBase64(String text) {
		return Base64.decodeBase64(text);
	}

	static void decodeStream(String inFile, String outFile) throws IOException {
		InputStream decoder = new Base64InputStream(new FileInputStream(inFile));
		OutputStream out = new FileOutputStream(outFile);
		byte[] buffer = new byte[4096];
		for (int n; (n = decoder.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		decoder.close();
		out.close();
	}
}
