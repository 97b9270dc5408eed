/*
 * Binds parallel string lists, one entry per ranked user, to ranking rows. getView fills a row's
 * texts, then shows the cached photo for its position or a placeholder while a PhotoLoadTask
 * downloads it. The task stores the bitmap in the shared photos array and puts it into whichever
 * row still carries that position as its tag.
 */
package com.zenrerex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import com.zenrerex.ygsgo.R;

/**
 * One ranking row per entry of the parallel lists: rank, photo, user name and success
 * percentage.
 */
public class GenelRankingAdapter extends BaseAdapter {

	final Context context;
	/**
	 * All lists must hold the same number of entries, indexed by position; ids sets the row count.
	 */
	final ArrayList<String> ids, userNames, faceIds, successPercentages, photoLinks, profileUserNames, ranks;
	final ListView listView;
	final Bitmap[] photos;

	public GenelRankingAdapter(Context context, ArrayList<String> ids, ArrayList<String> userNames, ArrayList<String> faceIds,
			ArrayList<String> successPercentages, ArrayList<String> photoLinks, ArrayList<String> profileUserNames,
			ArrayList<String> ranks, ListView listView) {
		this.context = context;
		this.ids = ids;
		this.userNames = userNames;
		this.faceIds = faceIds;
		this.successPercentages = successPercentages;
		this.photoLinks = photoLinks;
		this.profileUserNames = profileUserNames;
		this.ranks = ranks;
		this.listView = listView;
		// Sized once from ids, so the photo cache has one slot per row present at construction.
		this.photos = new Bitmap[ids.size()];
	}

	@Override
	public int getCount() {
		return ids.size();
	}

	@Override
	public Object getItem(int position) {
		return ids.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	String displayedName(int position) {
		return userNames.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given, so every field below must be set again for this
		// position.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_siralama, parent, false);
		((TextView) convertView.findViewById(R.id.txtSira)).setText(ranks.get(position));
		((TextView) convertView.findViewById(R.id.txtKullaniciAdi)).setText(displayedName(position));
		((TextView) convertView.findViewById(R.id.txtBasariYuzdesi)).setText("%" + successPercentages.get(position));

		// The tag tells the photo task which row still shows this position when the photo arrives.
		ImageView photo = (ImageView) convertView.findViewById(R.id.imgProfilFoto);
		photo.setTag(position);
		if (photos[position] != null)
			photo.setImageBitmap(photos[position]);
		else {
			// The placeholder also clears a photo that a recycled row still shows for its earlier
			// position.
			photo.setImageResource(R.drawable.profil_placeholder);
			// A load that failed left its slot null, so a later getView for the position starts
			// another download.
			new PhotoLoadTask(this, position).execute(photoLinks.get(position));
		}
		return convertView;
	}

	static class PhotoLoadTask extends AsyncTask<String, Void, Bitmap> {

		final GenelRankingAdapter adapter;
		final int position;

		PhotoLoadTask(GenelRankingAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		protected Bitmap doInBackground(String... links) {
			try (InputStream in = new URL(links[0]).openStream()) {
				return BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				Log.e("PhotoLoadTask", links[0], e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			adapter.photos[position] = bitmap;
			// Runs on the main thread; findViewWithTag matches by equals on the Integer tag, so a
			// row recycled for another position no longer matches and keeps its own image.
			ImageView photo = (ImageView) adapter.listView.findViewWithTag(position);
			if (photo != null && bitmap != null)
				photo.setImageBitmap(bitmap);
		}
	}
}
