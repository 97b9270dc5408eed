/*
 * Click handler for the OK button of the friend-ranking information dialog; a click dismisses the
 * dialog given to the constructor.
 */
package com.zenrerex.fragments;

import android.app.Dialog;
import android.view.View;

class FaceSiralamaFriendsInfoOkListener implements View.OnClickListener{

	final FaceSiralamaFriendsInfoListener infoListener;
	final Dialog dialog;

	FaceSiralamaFriendsInfoOkListener(FaceSiralamaFriendsInfoListener infoListener, Dialog dialog){
		this.infoListener = infoListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
        this.dialog.dismiss();
	}
}
