/*
 * Handles the decrypt button. It reads the chosen text encoding from three radio buttons. It then
 * either decodes the encrypted field's text with the Base32, Base64 or hex codecs, or, when the
 * spinner selects PBEWithMD5AndDES, decrypts it with a password through Browser. When the
 * WorkWithFile box is checked, the same field holds a file path instead, and the result is written
 * to a file whose name has ".decoded" appended. Results and error messages go to the decrypted
 * text view.
 */
package com.calvivan.loggingtest;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

final class DecryptClickListener implements View.OnClickListener {
	private final Spinner algorithmSpinner;

	/**
	 * Kept across clicks: it starts as Base64 and is overwritten only when one of the three radio
	 * buttons is checked, so with none checked the previous click's choice stays in effect.
	 */
	private String encoding;
	private encryptionTools tools;

	DecryptClickListener(encryptionTools activity, Spinner algorithmSpinner) {
		this.tools = activity;
		this.algorithmSpinner = algorithmSpinner;
		this.encoding = "Base64";
	}

	@Override
	public final void onClick(View view) {
		if (((RadioButton) (tools.findViewById(R.id.base32))).isChecked()) {
			encoding = "Base32";
		}
		if (((RadioButton) (tools.findViewById(R.id.base64))).isChecked()) {
			encoding = "Base64";
		}
		if (((RadioButton) (tools.findViewById(R.id.hex))).isChecked()) {
			encoding = "Hex";
		}
		TextView decryptionField = (TextView) tools
				.findViewById(R.id.decrypted);
		TextView encryptionField = (TextView) tools
				.findViewById(R.id.encrypted);
		TextView decryptionPasswordField = (TextView) tools
				.findViewById(R.id.password);
		CheckBox workWithFile = (CheckBox) tools
				.findViewById(R.id.WorkWithFile);
		// An empty field skips all decoding and shows an error dialog instead.
		if (!encryptionField.getText().toString().equals("")) {
			// Used as a path only in the file branches; the output path is this plus ".decoded",
			// so notes.txt becomes notes.txt.decoded.
			String fileName = encryptionField.getText().toString();

			if (algorithmSpinner.getSelectedItem().toString().equals("None")) {
				if (workWithFile.isChecked() == false) {
					try {
						if (encoding.equals("Base32")) {
							// The decoded bytes are turned into text with the platform default
							// charset, here and in the two branches below.
							decryptionField.setText(new String(Base32Codec
									.decodeBase32(encryptionField.getText()
											.toString())));
						} else if (encoding.equals("Base64")) {
							decryptionField.setText(new String(Base64Codec
									.decodeBase64(encryptionField.getText()
											.toString())));
						} else if (encoding.equals("Hex")) {
							// Colons are stripped so that colon-separated hex such as 0A:1B is
							// parsed as 0A1B.
							String input = encryptionField.getText()
									.toString().replace(":", "");
							decryptionField.setText(new String(
									Browser.fromHex(input)));
						}
					} catch (Exception e) {
						decryptionField.setText("Failed");
					}
				} else {
					try {
						if (encoding.equals("Base32")) {
							try {
								FileInputStream inputFile = new FileInputStream(
										fileName);
								OutputStream outputFile = new FileOutputStream(
										fileName + ".decoded");
		                        Base32Codec.decodeStream(inputFile, outputFile);
                        		decryptionField.setText("Decoded to: " + fileName + ".decoded");
							} catch (Exception e) {
								decryptionField.setText("Error Decoding!");
							}
						} else {
							// This codec's stream method takes the input and output paths itself
							// rather than open streams.
							Base64Codec.decodeStream(
									fileName,fileName + ".decoded");
							decryptionField.setText("Decoded to: " + fileName
									+ ".decoded");
						}
					} catch (Exception e) {
						decryptionField.setText("Failed");
					}
				}
			} else if (algorithmSpinner.getSelectedItem().toString()
					.equals("PBEWithMD5AndDES")) {
				if (workWithFile.isChecked() == false) {
					// The password field's text keys the Browser, and its decrypt result is shown
					// as returned.
					Browser browser = new Browser(decryptionPasswordField
							.getText().toString());
					String decryptedText = browser.decrypt(encoding,
							encryptionField.getText().toString());
					decryptionField.setText(decryptedText);
				} else {
					try {
						FileInputStream encryptedPackageReader;
						OutputStream decryptedOutput;
						encryptedPackageReader = new FileInputStream(fileName);
						decryptedOutput = new FileOutputStream(fileName
								+ ".decoded");
						byte[] file = null;
						Browser browser = new Browser(decryptionPasswordField
								.getText().toString());
						// The whole file is read into memory, turned into a string and decrypted
						// with the selected encoding; the result's default-charset bytes become
						// the .decoded file.
						String decryptedContent = browser.decrypt(encoding,
								new String(browser
										.readBytes(encryptedPackageReader)));
						file = decryptedContent.getBytes();
						if (file != null) {
							decryptedOutput.write(file);
						}
						decryptedOutput.close();
						decryptionField.setText("Decoded To: " + fileName
								+ ".decoded");
					} catch (Exception e) {
						decryptionField.setText("Failed Decoding: " + fileName);
					}
				}
			}

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(tools);
			builder.setTitle("Error");
			builder.setMessage("Enter Text to Decrypt!");
			builder.show();
		}
	}
}
