/*
 * Rows whose Facebook id is among friendIds show the matching friend's Facebook name; other rows,
 * such as the user's own, keep the ranked user name.
 */
package com.zenrerex.adapters;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The friends ranking's rows: a friend is shown by the name that Facebook gives.
 */
public class FaceRankingAdapter extends GenelRankingAdapter {

	final ArrayList<String> friendNames, friendIds;

	public FaceRankingAdapter(Context context, ArrayList<String> friendNames, ArrayList<String> friendIds, ArrayList<String> ids,
			ArrayList<String> userNames, ArrayList<String> faceIds, ArrayList<String> successPercentages, ArrayList<String> photoLinks,
			ArrayList<String> profileUserNames, ArrayList<String> ranks, ListView listView) {
		super(context, ids, userNames, faceIds, successPercentages, photoLinks, profileUserNames, ranks, listView);
		this.friendNames = friendNames;
		this.friendIds = friendIds;
	}

	@Override
	String displayedName(int position) {
		// friendNames and friendIds are parallel lists; indexOf gives -1 when the id is absent, so
		// that row falls back to the user name.
		int friend = friendIds.indexOf(faceIds.get(position));
		return friend < 0 ? super.displayedName(position) : friendNames.get(friend);
	}
}
