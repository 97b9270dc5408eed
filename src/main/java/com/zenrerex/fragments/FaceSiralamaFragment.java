/*
 * Friends variant of the ranking screen: it reuses the parent's layout setup, adds its own
 * buttons, then decides from the friend extras what to show. No friend id list gives a warning
 * dialog and an empty one gives a notice. Otherwise the ids are joined and the load task starts.
 */
package com.zenrerex.fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import com.zenrerex.ygsgo.R;

/**
 * The ranking among the user's Facebook friends, whose names and ids the activity gets from
 * sign-in.
 */
public class FaceSiralamaFragment extends GenelSiralamaFragment {

	/**
	 * Hides the parent's rankingUrl with its own static field, so each ranking has its own
	 * address.
	 */
	static String rankingUrl = "http://localhost:8080/arkadas_siralama";

	ArrayList<String> friendNames, friendIds;
	String friendFaceIds;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must come first: it sets context, rootView and listView, which the listeners and
		// showMessage use.
		inflateRootView(inflater, container, R.layout.fragment_face_siralama);
		rootView.findViewById(R.id.btnArkadasBilgi).setOnClickListener(new FaceSiralamaFriendsInfoListener(this));
		rootView.findViewById(R.id.btnPaylas).setOnClickListener(new FaceSiralamaShareClickListener(this));
		listView.setOnItemClickListener(new FaceSiralamaItemClickListener(this));

		friendNames = getActivity().getIntent().getStringArrayListExtra("arkadasIsimleri");
		friendIds = getActivity().getIntent().getStringArrayListExtra("arkadasFaceIdleri");
		if (friendIds == null) {
			Dialog dialog = showMessage("Uyarı", "Arkadaşlar sıralaması için hesabını Facebook ile bağlamalısın.");
			dialog.findViewById(R.id.btnMsgTamam).setOnClickListener(new FaceSiralamaWarningDismissListener(this, dialog));
		} else if (friendIds.isEmpty()) {
			Dialog dialog = showMessage("Bilgi", "Facebook arkadaşlarından henüz YgsGo kullanan yok.");
			dialog.findViewById(R.id.btnMsgTamam).setOnClickListener(new FaceSiralamaNoticeDismissListener(this, dialog));
		} else {
			// Joins the ids with commas, e.g. [1002, 1011] gives "1002,1011", before the load task
			// is handed this fragment.
			friendFaceIds = TextUtils.join(",", friendIds);
			new FaceSiralamaLoadTask(this).execute();
		}
		return rootView;
	}

	private Dialog showMessage(String title, String message) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.activity_message_toast);
		// Clears the window's default background so only the layout draws.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		((TextView) dialog.findViewById(R.id.txtMsgBaslik)).setText(title);
		((TextView) dialog.findViewById(R.id.txtMsgMesaj)).setText(message);
		dialog.findViewById(R.id.btnMsgIptal).setVisibility(View.INVISIBLE);
		dialog.show();
		return dialog;
	}
}
