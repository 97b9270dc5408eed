/*
 * Sets up the general ranking screen and holds the package-visible state and helpers that the
 * listeners and load task, each handed this fragment, and the friends subclass can reach.
 * onCreateView builds the views through inflateRootView, wires buttons and row clicks, then starts
 * the load task. The static helpers turn a request into JSON and a view into a shared PNG.
 */
package com.zenrerex.fragments;

import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.zenrerex.adapters.GenelRankingAdapter;
import com.zenrerex.helpers.ConnectionHelper;
import com.zenrerex.ygsgo.R;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nationwide ranking: its listeners and load task live beside it in this package.
 */
public class GenelSiralamaFragment extends Fragment {

	/**
	 * Static and not final, so the whole process uses one address that can be repointed at run
	 * time.
	 */
	static String rankingUrl = "http://localhost:8080/genel_siralama";

	Context context;
	String userName;
	JSONArray statistics;
	ArrayList<String> ids, userNames, faceIds, successPercentages, photoLinks, profileUserNames, ranks;
	ProgressDialog progressDialog;
	GenelRankingAdapter adapter;
	View rootView;
	ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateRootView(inflater, container, R.layout.fragment_genel_siralama);
		rootView.findViewById(R.id.btnBilgi).setOnClickListener(new GenelSiralamaInfoListener(this));
		rootView.findViewById(R.id.btnPaylas).setOnClickListener(new GenelSiralamaShareClickListener(this));
		rootView.findViewById(R.id.btnCikis).setOnClickListener(new GenelSiralamaExitListener(this));
		listView.setOnItemClickListener(new GenelSiralamaItemClickListener(this));
		new GenelSiralamaLoadTask(this).execute();
		return rootView;
	}

	/**
	 * Sets context, userName from the kullaniciAdi extra, rootView and listView; it must run
	 * before anything that uses them, and the layout must contain listSiralama.
	 */
	void inflateRootView(LayoutInflater inflater, ViewGroup container, int layout) {
		context = getActivity();
		userName = getActivity().getIntent().getStringExtra("kullaniciAdi");
		rootView = inflater.inflate(layout, container, false);
		listView = (ListView) rootView.findViewById(R.id.listSiralama);
	}

	/**
	 * Sends the params form-encoded; when the server can't be read the answer is one without
	 * rows.
	 */
	static JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			HttpUriRequest request;
			// Any method other than "POST" is sent as a GET with the params as a query string,
			// e.g. kullaniciAdi=ali gives url?kullaniciAdi=ali.
			if (method.equals("POST")) {
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				request = post;
			} else
				request = new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8"));
			// The body is read as UTF-8 and must be one JSON object; a JSON array or other text
			// throws JSONException.
			return new JSONObject(EntityUtils.toString(ConnectionHelper.getInstance().getHttpClient().execute(request).getEntity(), "UTF-8"));
		} catch (IOException | JSONException e) {
			Log.e("makeHttpRequest", url, e);
			// Network and parse failures both give {"success":0} and are only logged, so callers
			// must check success before reading rows.
			return new JSONObject(Collections.singletonMap("success", 0));
		}
	}

	static Bitmap takeScreenshot(View view) {
		// The view must be laid out: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	void shareImage(Bitmap bitmap, String fileName) {
		File file = new File(Environment.getExternalStorageDirectory(), fileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.e("shareImage", file.getPath(), e);
			// A failed write is only logged and nothing is shared.
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(share, "Paylaş"));
	}

	void requestStoragePermission() {
		// The result arrives in the activity's onRequestPermissionsResult with request code 1, not
		// in this fragment.
		getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
	}
}
