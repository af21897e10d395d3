package com.calvivan.loggingtest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Decodes Base32/Base64/Hex text or files and decrypts PBEWithMD5AndDES ciphertext.
 */
public class encryptionTools extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.encryptiontools);
		Spinner algorithm = (Spinner) findViewById(R.id.algorithm);
		algorithm.setAdapter(ArrayAdapter.createFromResource(this, R.array.encryptionAlgorithms, R.layout.spinner_style));
		findViewById(R.id.decrypt).setOnClickListener(new DecryptClickListener(this, algorithm));
	}
}
