/*
 * Exit button of the general ranking. It releases the shared ConnectionHelper for the fragment's
 * context and then finishes the hosting activity.
 */
package com.zenrerex.fragments;

import android.view.View;

import com.zenrerex.helpers.ConnectionHelper;

class GenelSiralamaExitListener implements View.OnClickListener{

	final GenelSiralamaFragment fragment;

	GenelSiralamaExitListener(GenelSiralamaFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

        // The release comes before finish(), so the helper lets go of the context while the
        // activity is still alive.
        ConnectionHelper.getInstance().release(this.fragment.context);
        this.fragment.getActivity().finish();
	}
}
