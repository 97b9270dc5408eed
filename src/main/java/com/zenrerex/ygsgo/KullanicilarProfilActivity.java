/*
 * Shows a profile screen filled only from its intent.
 */
package com.zenrerex.ygsgo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the user named by the gosterilcekKullanici extra.
 */
public class KullanicilarProfilActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the layout first so findViewById finds the name text; without the extra the text
		// stays empty.
		setContentView(R.layout.activity_kullanicilar_profil);
		((TextView) findViewById(R.id.txtProfilKullaniciAdi)).setText(getIntent().getStringExtra("gosterilcekKullanici"));
	}
}
