/*
 * Shows an information dialog when the friend-ranking info view is clicked. It inflates the shared
 * message layout, puts fixed Turkish title and text into it, hides the cancel button and gives the
 * OK button a listener that dismisses the dialog. Each click builds a new dialog, so nothing is
 * kept between clicks.
 */
package com.zenrerex.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrerex.ygsgo.R;

class FaceSiralamaFriendsInfoListener implements View.OnClickListener{

	final FaceSiralamaFragment fragment;

	FaceSiralamaFriendsInfoListener(FaceSiralamaFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
        LayoutInflater inflater = this.fragment.getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.activity_message_toast, (ViewGroup) this.fragment.getActivity().findViewById(R.id.CustomToastLayoutRoot));

        // Uyarı verir

        final Dialog dialog = new Dialog(this.fragment.context);
        dialog.setContentView(layout);
        // A transparent window background replaces the default dialog frame, so only the inflated
        // layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final TextView txtMsgBaslik = (TextView) dialog.findViewById(R.id.txtMsgBaslik);
        final TextView txtMsgMesaj = (TextView) dialog.findViewById(R.id.txtMsgMesaj);
        final Button btnMsgTamam = (Button) dialog.findViewById(R.id.btnMsgTamam);
        final Button btnMsgIptal = (Button) dialog.findViewById(R.id.btnMsgIptal);

        // INVISIBLE rather than GONE keeps the cancel button's space in the layout, so the OK
        // button stays where the layout places it.
        btnMsgIptal.setVisibility(View.INVISIBLE);
        txtMsgBaslik.setText("Bilgi");
        txtMsgMesaj.setText("Rastgele testlerindeki doğru sayılarını yükselterek Facebook arkadaşlarını geçebilirsin.");

        btnMsgTamam.setOnClickListener(new FaceSiralamaFriendsInfoOkListener(this, dialog));

        dialog.show();

	}
}
