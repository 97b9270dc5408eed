/*
 * Click handler for the OK button of the general-ranking information dialog; a click dismisses the
 * dialog given to the constructor.
 */
package com.zenrerex.fragments;

import android.app.Dialog;
import android.view.View;

class GenelSiralamaInfoOkListener implements View.OnClickListener{

	final GenelSiralamaInfoListener infoListener;
	final Dialog dialog;

	GenelSiralamaInfoOkListener(GenelSiralamaInfoListener infoListener, Dialog dialog){
		this.infoListener = infoListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
        this.dialog.dismiss();
	}
}
