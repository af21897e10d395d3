package com.calvivan.loggingtest;

import org.apache.commons.codec.binary.Hex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based decryption (PBEWithMD5AndDES) of Base32, Base64 or Hex text.
 */
final class Browser {
	static final byte[] salt = { (byte) 0xA9, (byte) 0x9B, (byte) 0xC8, (byte) 0x32,
			(byte) 0x56, (byte) 0x35, (byte) 0xE3, (byte) 0x03 };
	static final int iterationCount = 19;

	private Cipher cipher;

	Browser(String password) {
		try {
			SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, iterationCount));
			cipher = Cipher.getInstance("PBEWithMD5AndDES");
			cipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(salt, iterationCount));
		} catch (Exception e) {
		}
	}

	String decrypt(String encoding, String text) {
		try {
			byte[] data;
			if (encoding.equals("Base32")) {
				data = Base32Codec.decodeBase32(text);
			} else if (encoding.equals("Hex")) {
				data = fromHex(text);
			} else {
				data = Base64Codec.decodeBase64(text);
			}
			return new String(cipher.doFinal(data), "UTF8");
		} catch (Exception e) {
			return "Decryption Failed! Wrong password or input.";
		}
	}

	byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	static byte[] fromHex(String hex) throws Exception {
		return Hex.decodeHex(hex);
	}
}
