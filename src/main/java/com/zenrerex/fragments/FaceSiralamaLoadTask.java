/*
 * Loads the friend ranking from the server in the background and shows it in the fragment's list.
 * onPreExecute shows a non-cancelable progress dialog on the UI thread, and doInBackground posts
 * the user name and friend ids and fills the fragment's parallel lists from the JSON reply.
 * onPostExecute then dismisses the dialog and builds a new adapter from those lists. Data moves
 * only through the fragment's fields, because the String result is null on every path.
 */
package com.zenrerex.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.zenrerex.adapters.FaceRankingAdapter;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class FaceSiralamaLoadTask extends AsyncTask{

	final FaceSiralamaFragment fragment;

	FaceSiralamaLoadTask(FaceSiralamaFragment fragment){
		this.fragment = fragment;
	}

	/**
	 * Runs on the worker thread. When success is 1 it replaces all seven lists with new ones and
	 * appends one entry per JSON row, so index i in every list describes row i. Any other value
	 * replaces only ids. A JSONException, for example a missing key in row 3, stops the loop with
	 * rows 0 to 2 already stored.
	 */
	protected String loadRankings(String... args) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("kullaniciAdi", this.fragment.userName));
        params.add(new BasicNameValuePair("arkadaslarFaceId", this.fragment.friendFaceIds));
        // getting JSON from URL
        JSONObject json = FaceSiralamaFragment.makeHttpRequest(FaceSiralamaFragment.rankingUrl, "POST", params);

		try {
			// Checking for SUCCESS TAG
			int success = (Integer) json.get("success");
			if (success == 1) {
				// Getting Array of rankings
				fragment.statistics = json.getJSONArray("istatistik");
				fragment.ids = new ArrayList<>();
				fragment.userNames = new ArrayList<>();
				fragment.faceIds = new ArrayList<>();
                fragment.successPercentages = new ArrayList<>();
                fragment.photoLinks = new ArrayList<>();
                fragment.profileUserNames = new ArrayList<>();
                fragment.ranks = new ArrayList<>();

				// looping through all rankings
				for (int i = 0; i < fragment.statistics.length(); i++) {

					JSONObject c = fragment.statistics.getJSONObject(i);
					Log.i("Gelenler ", c.getString("ID"));

					//Storing each json item in the lists
					fragment.ids.add(i, c.getString("ID"));
					fragment.userNames.add(i, c.getString("KullaniciAdi"));
					fragment.faceIds.add(i, c.getString("KullaniciFaceId"));
                    fragment.successPercentages.add(i, c.getString("BasariYuzdesi"));
                    // profileUserNames gets the same KullaniciAdi value as userNames; the item
                    // click listener reads it to open a profile.
                    fragment.profileUserNames.add(i, c.getString("KullaniciAdi"));
                    fragment.photoLinks.add(i, c.getString("KullaniciProfilFotoLink"));
                    fragment.ranks.add(i, c.getString("KullaniciSirasi"));
				}
			} else {
				// If details not successful
				fragment.ids = new ArrayList<>();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs on the UI thread after loadRankings. It dismisses the progress dialog first, then hands
	 * a new adapter the friend names and ids plus the seven ranking lists, and sets that adapter
	 * on the list view.
	 */
	protected void applyRankings(String result) {
		// dismiss the dialog after getting all rankings
		fragment.progressDialog.dismiss();

		// updating UI
		fragment.adapter = new FaceRankingAdapter(this.fragment.rootView.getContext(), fragment.friendNames, fragment.friendIds, fragment.ids, fragment.userNames, fragment.faceIds,
				fragment.successPercentages, fragment.photoLinks, fragment.profileUserNames, fragment.ranks, fragment.listView);
		// updating listview
		fragment.listView.setAdapter(this.fragment.adapter);
	}

	@Override
	protected Object doInBackground(Object[] args) {
		// The raw AsyncTask passes Object[], so its String elements are copied into a String[].
		return loadRankings(Arrays.copyOf(args, args.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		applyRankings((String)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressDialog = new ProgressDialog(fragment.context);
		fragment.progressDialog.setMessage("Lütfen Bekleyiniz");
		fragment.progressDialog.setIndeterminate(false);
		fragment.progressDialog.setCancelable(false);
		fragment.progressDialog.show();
	}
}
