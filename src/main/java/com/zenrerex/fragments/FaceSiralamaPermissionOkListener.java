/*
 * OK button of the storage permission explanation dialog. It asks the friend-ranking fragment to
 * request the permission through the share listener, then dismisses the dialog.
 */
package com.zenrerex.fragments;

import android.app.Dialog;
import android.view.View;

class FaceSiralamaPermissionOkListener implements View.OnClickListener{

	final FaceSiralamaShareClickListener shareListener;
	final Dialog dialog;

	FaceSiralamaPermissionOkListener(FaceSiralamaShareClickListener shareListener, Dialog dialog){
		this.shareListener = shareListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.shareListener.fragment.requestStoragePermission();
        this.dialog.dismiss();
	}
}
