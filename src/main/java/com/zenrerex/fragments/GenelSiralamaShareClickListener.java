/*
 * Guards screenshot sharing behind the external storage permission. When a rationale is due, it
 * shows a message dialog whose OK button goes through GenelSiralamaPermissionOkListener to the
 * fragment's requestStoragePermission. Otherwise it calls that method directly. Once sharing can
 * proceed, the static takeScreenshot builds the bitmap and the fragment's shareImage handles it,
 * so the fragment owns both the permission request and the sharing.
 */
package com.zenrerex.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrerex.ygsgo.R;

/**
 * Share button for the general ranking: on API 23 and up it asks for storage permission when
 * missing and stops there; with the permission it screenshots and shares the content view.
 */
class GenelSiralamaShareClickListener implements View.OnClickListener{

	final GenelSiralamaFragment fragment;

	GenelSiralamaShareClickListener(GenelSiralamaFragment fragment){
		this.fragment = fragment;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this.fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale is true after an earlier refusal without
                // asking not to be asked again. Only then does the explanation dialog come before
                // the system prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this.fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
                    @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.activity_message_toast, (ViewGroup) fragment.getActivity().findViewById(R.id.CustomToastLayoutRoot));

                    // Uyarı verir

                    final Dialog dialog = new Dialog(this.fragment.getActivity());
                    dialog.setContentView(layout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    final TextView txtMsgBaslik = (TextView) dialog.findViewById(R.id.txtMsgBaslik);
                    final TextView txtMsgMesaj = (TextView) dialog.findViewById(R.id.txtMsgMesaj);
                    final Button btnMsgTamam = (Button) dialog.findViewById(R.id.btnMsgTamam);
                    final Button btnMsgIptal = (Button) dialog.findViewById(R.id.btnMsgIptal);
                    // With the cancel button hidden, OK is the only button. Leaving the dialog by
                    // the back key instead leaves the permission unrequested.
                    btnMsgIptal.setVisibility(View.INVISIBLE);

                    txtMsgBaslik.setText("YgsGo");

                    txtMsgMesaj.setText("Ekran görüntüsünü paylaşmak için depolama alanına erişmemize izin veriyor musunuz?");

                    // OK first requests the permission through the fragment and then dismisses
                    // this dialog.
                    btnMsgTamam.setOnClickListener(new GenelSiralamaPermissionOkListener(this, dialog));

                    dialog.show();
                }
                else
                    fragment.requestStoragePermission();
                // The share waits for the permission: the user taps share again once it is granted.
                return;
            }
        }

        // android.R.id.content is the activity's content root inside the decor view, so the bitmap
        // covers the app's own views. It is shared under the fixed name YgsGoSoru.png.
        Bitmap bmpScreen = GenelSiralamaFragment.takeScreenshot(this.fragment.getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        fragment.shareImage(bmpScreen, "YgsGoSoru.png");

	}
}
