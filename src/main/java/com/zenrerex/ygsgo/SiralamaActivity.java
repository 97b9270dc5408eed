package com.zenrerex.ygsgo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenrerex.fragments.FaceSiralamaFragment;
import com.zenrerex.fragments.GenelSiralamaFragment;

/**
 * Launcher: shows the general ranking, and its two buttons switch between the general and the
 * friends ranking. Sign-in passes the user in the extras kullaniciAdi, arkadasIsimleri and
 * arkadasFaceIdleri.
 */
public class SiralamaActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_siralama);
		findViewById(R.id.btnGenelSiralama).setOnClickListener(this);
		findViewById(R.id.btnArkadasSiralama).setOnClickListener(this);
		// This runs only on first creation. After a restore, the fragment manager brings back the
		// shown fragment, which this would replace with the general ranking.
		if (savedInstanceState == null)
			onClick(findViewById(R.id.btnGenelSiralama));
	}

	@Override
	public void onClick(View view) {
		// Any view other than the friends button, including the call from onCreate, shows the
		// general ranking. Each click builds a new fragment, which loads again.
		getFragmentManager().beginTransaction().replace(R.id.siralamaContainer,
				view.getId() == R.id.btnArkadasSiralama ? new FaceSiralamaFragment() : new GenelSiralamaFragment()).commit();
	}
}
