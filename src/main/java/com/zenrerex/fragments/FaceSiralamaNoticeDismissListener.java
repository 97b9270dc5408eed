/*
 * Click handler that dismisses the notice dialog passed to its constructor; it also keeps the
 * fragment reference it was given.
 */
package com.zenrerex.fragments;

import android.app.Dialog;
import android.view.View;

class FaceSiralamaNoticeDismissListener implements View.OnClickListener{

	final FaceSiralamaFragment fragment;
	final Dialog dialog;

	FaceSiralamaNoticeDismissListener(FaceSiralamaFragment fragment, Dialog dialog){
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
        this.dialog.dismiss();
	}
}
