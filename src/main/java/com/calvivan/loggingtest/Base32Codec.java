package com.calvivan.loggingtest;

import org.apache.commons.codec.binary.Base32;
import org.apache.commons.codec.binary.Base32InputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base32 decoding, handed on to commons-codec.
 */
final class Base32Codec {
	static byte[] decodeBase32(String text) {
		return new Base32().decode(text);
	}

	static void decodeStream(InputStream in, OutputStream out) throws IOException {
		InputStream decoder = new Base32InputStream(in);
		byte[] buffer = new byte[4096];
		for (int n; (n = decoder.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		decoder.close();
		out.close();
	}
}
