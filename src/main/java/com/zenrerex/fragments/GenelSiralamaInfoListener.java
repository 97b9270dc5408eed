/*
 * Shows an information dialog when the general-ranking info view is clicked. It inflates the
 * shared message layout, puts fixed Turkish title and text into it, hides the cancel button and
 * wires OK to a listener that dismisses the dialog. A fresh dialog is built on every click.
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

class GenelSiralamaInfoListener implements View.OnClickListener{

	final GenelSiralamaFragment fragment;

	GenelSiralamaInfoListener(GenelSiralamaFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        LayoutInflater inflater = this.fragment.getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.activity_message_toast, (ViewGroup) this.fragment.getActivity().findViewById(R.id.CustomToastLayoutRoot));

        // Uyarı verir

        final Dialog dialog = new Dialog(this.fragment.context);
        dialog.setContentView(layout);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout's drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final TextView txtMsgBaslik = (TextView) dialog.findViewById(R.id.txtMsgBaslik);
        final TextView txtMsgMesaj = (TextView) dialog.findViewById(R.id.txtMsgMesaj);
        final Button btnMsgTamam = (Button) dialog.findViewById(R.id.btnMsgTamam);
        final Button btnMsgIptal = (Button) dialog.findViewById(R.id.btnMsgIptal);

        // INVISIBLE keeps the cancel button's space, so the OK button keeps its position in the
        // layout.
        btnMsgIptal.setVisibility(View.INVISIBLE);
        txtMsgBaslik.setText("Bilgi");
        txtMsgMesaj.setText("Rastgele testlerindeki doğru sayılarını yükselterek Türkiye genelinde ilk 10’a girebilirsin.");

        btnMsgTamam.setOnClickListener(new GenelSiralamaInfoOkListener(this, dialog));

        dialog.show();

	}
}
