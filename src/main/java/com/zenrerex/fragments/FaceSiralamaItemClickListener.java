/*
 * Opens the user profile screen for a tapped friend-ranking row, passing that row's user name
 * under the extra key gosterilcekKullanici.
 */
package com.zenrerex.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenrerex.ygsgo.KullanicilarProfilActivity;

class FaceSiralamaItemClickListener implements AdapterView.OnItemClickListener{

	final FaceSiralamaFragment fragment;

	FaceSiralamaItemClickListener(FaceSiralamaFragment fragment){
		this.fragment = fragment;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this.fragment.context, KullanicilarProfilActivity.class);
		// The row position indexes profileUserNames directly, so this relies on the rows keeping
		// the order in which the load task filled the lists.
		intent.putExtra("gosterilcekKullanici", this.fragment.profileUserNames.get(position));
		this.fragment.startActivity(intent);
	}
}
