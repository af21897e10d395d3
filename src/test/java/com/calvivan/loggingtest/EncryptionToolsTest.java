/*
 * Drives the encryptionTools screen through its own widgets under Robolectric to check decoding
 * and password decryption of both text and files. setUp reaches the screen by clicking main's
 * button and building the intent main tried to start. decrypt() fills the form, presses decrypt,
 * drains the main looper and returns the output field. encrypt() makes ciphertext with the same
 * PBE algorithm, Browser.salt and Browser.iterationCount, and write() and decoded() handle the
 * input file and the ".decoded" file the screen writes beside it. Spinner position 0 is used for
 * plain decoding and 1 for password decryption.
 */
package com.calvivan.loggingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EncryptionToolsTest {
	/**
	 * Text the screen shows for any failed password decryption, whether the password or the input
	 * is wrong.
	 */
	private static final String FAIL = "Decryption Failed! Wrong password or input.";
	private encryptionTools tools;
	/**
	 * File under the activity's files dir shared by the file tests; it exists only after write(),
	 * which unreadableFileGivesTheErrorText relies on.
	 */
	private String path;

	@Before
	public void setUp() {
		main launcher = Robolectric.buildActivity(main.class).setup().get();
		launcher.findViewById(R.id.encryptionToolsButton).performClick();
		// Robolectric records the intent instead of launching it, so the screen is built by hand
		// from it, which also checks that main's button targets encryptionTools.
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		tools = Robolectric.buildActivity(encryptionTools.class, intent).setup().get();
		path = new File(tools.getFilesDir(), "secret.txt").getPath();
	}

	/**
	 * encoding is a radio button id, algorithm a spinner position and file makes the screen treat
	 * input as a path. Every call sets all five widgets, so no state leaks from the previous call.
	 */
	private String decrypt(int encoding, String input, int algorithm, String password, boolean file) {
		((RadioButton) tools.findViewById(encoding)).setChecked(true);
		((TextView) tools.findViewById(R.id.encrypted)).setText(input);
		((Spinner) tools.findViewById(R.id.algorithm)).setSelection(algorithm);
		((TextView) tools.findViewById(R.id.password)).setText(password);
		((CheckBox) tools.findViewById(R.id.WorkWithFile)).setChecked(file);
		tools.findViewById(R.id.decrypt).performClick();
		// The click may post work to the main looper; idling runs it so the output field is final
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) tools.findViewById(R.id.decrypted)).getText().toString();
	}

	/**
	 * Uses the same algorithm, salt and iteration count as the screen, so the bytes only decrypt
	 * there with the same password.
	 */
	private static byte[] encrypt(String text, String password) throws Exception {
		Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(password.toCharArray())),
				new PBEParameterSpec(Browser.salt, Browser.iterationCount));
		return cipher.doFinal(text.getBytes("UTF8"));
	}

	private void write(String content) throws Exception {
		// Overwrites the whole file on each call, so decodesFiles can reuse one path for two
		// inputs.
		Files.write(new File(path).toPath(), content.getBytes("UTF8"));
	}

	private String decoded() throws Exception {
		return new String(Files.readAllBytes(new File(path + ".decoded").toPath()), "UTF8");
	}

	@Test
	public void decodesTextInEveryEncoding() {
		// The same text "hello" is given in three encodings; the hex form uses colon-separated
		// byte pairs, which the screen must accept.
		assertEquals("hello", decrypt(R.id.base32, "NBSWY3DP", 0, "", false));
		assertEquals("hello", decrypt(R.id.base64, "aGVsbG8=", 0, "", false));
		assertEquals("hello", decrypt(R.id.hex, "68:65:6c:6c:6f", 0, "", false));
	}

	@Test
	public void badHexFails() {
		// "6g6" has a non-hex digit and an odd length, and the screen shows "Failed" instead of
		// partial output.
		assertEquals("Failed", decrypt(R.id.hex, "6g6", 0, "", false));
	}

	@Test
	public void decodesFiles() throws Exception {
		write("aGVsbG8gZmlsZQ==\n");
		// Plain decoding reports "Decoded to:" while decryption reports "Decoded To:", and the
		// asserts pin both spellings exactly.
		assertEquals("Decoded to: " + path + ".decoded", decrypt(R.id.base64, path, 0, "", true));
		assertEquals("hello file", decoded());
		write("NBSWY3DP");
		assertEquals("Decoded to: " + path + ".decoded", decrypt(R.id.base32, path, 0, "", true));
		// The result is exactly "hello", so the second run overwrote the ".decoded" file instead
		// of appending to it.
		assertEquals("hello", decoded());
	}

	@Test
	public void unreadableFileGivesTheErrorText() {
		// No file was written, so base32 and base64 fail on a missing path with different messages
		// and leave no output file.
		assertEquals("Error Decoding!", decrypt(R.id.base32, path, 0, "", true));
		assertEquals("Failed", decrypt(R.id.base64, path, 0, "", true));
		assertFalse(new File(path + ".decoded").exists());
	}

	@Test
	public void decryptsTextWithPassword() throws Exception {
		byte[] secret = encrypt("top secret", "pass");
		// The same ciphertext as Base64 and as hex must give the same text, so decryption follows
		// the chosen encoding.
		assertEquals("top secret", decrypt(R.id.base64, Base64.encodeBase64String(secret), 1, "pass", false));
		assertEquals("top secret", decrypt(R.id.hex, Hex.encodeHexString(secret), 1, "pass", false));
	}

	@Test
	public void wrongPasswordOrInputGivesTheFailureText() throws Exception {
		String secret = Base64.encodeBase64String(encrypt("top secret", "pass"));
		assertEquals(FAIL, decrypt(R.id.base64, secret, 1, "wrong", false));
		// "zz" is not valid hex, and bad input gives the same message as a wrong password.
		assertEquals(FAIL, decrypt(R.id.hex, "zz", 1, "pass", false));
	}

	@Test
	public void decryptsFiles() throws Exception {
		write(Base64.encodeBase64String(encrypt("file secret", "pass")));
		assertEquals("Decoded To: " + path + ".decoded", decrypt(R.id.base64, path, 1, "pass", true));
		assertEquals("file secret", decoded());
	}

	@Test
	public void missingEncryptedFileFails() {
		// A missing file in decryption mode reports "Failed Decoding: " followed by the path.
		assertEquals("Failed Decoding: " + path, decrypt(R.id.base64, path, 1, "pass", true));
	}

	@Test
	public void emptyInputAsksForText() {
		// Empty input shows an alert dialog instead of writing output, so the returned text is
		// ignored.
		decrypt(R.id.base64, "", 0, "", false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enter Text to Decrypt!", shadowOf(dialog).getMessage().toString());
	}
}
