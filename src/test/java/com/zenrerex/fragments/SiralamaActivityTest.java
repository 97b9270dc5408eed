/*
 * Robolectric tests that drive SiralamaActivity end to end against a local HTTP ranking server
 * started once from a data file. Each test launches the activity through helpers that set the user
 * and friend extras and idle the main looper so loads and photo downloads finish. The tests then
 * check the rendered rows, dialogs, started intents and permission requests. The static rankingUrl
 * fields are repointed at the server before every test, so a test can change them without
 * affecting the others.
 */
package com.zenrerex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenrerex.helpers.ConnectionHelper;
import com.zenrerex.ygsgo.KullanicilarProfilActivity;
import com.zenrerex.ygsgo.R;
import com.zenrerex.ygsgo.SiralamaActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import rankingserver.RankingServer;

@RunWith(RobolectricTestRunner.class)
public class SiralamaActivityTest {

	/**
	 * Static so the server starts once and serves every test; port 0 lets the system pick a free
	 * port.
	 */
	static HttpServer server;

	@Before
	public void pointAtStandIn() throws IOException {
		if (server == null)
			server = RankingServer.start(0, Paths.get("stubs/rankingserver/kullanicilar.csv"));
		// Both fields are set because FaceSiralamaFragment declares its own rankingUrl; resetting
		// them here undoes any change an earlier test made.
		GenelSiralamaFragment.rankingUrl = "http://localhost:" + server.getAddress().getPort() + "/genel_siralama";
		FaceSiralamaFragment.rankingUrl = "http://localhost:" + server.getAddress().getPort() + "/arkadas_siralama";
		// Runs each AsyncTask's background work inline, so idling the main looper is enough for
		// loads and photos to complete.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	static Intent launch(String userName) {
		// The package's launch intent, so the activity starts the way the launcher starts it.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenrerex.ygsgo");
		return intent.putExtra("kullaniciAdi", userName);
	}

	static SiralamaActivity start(Intent intent, boolean friends) {
		// setup drives the activity from creation to resume; idling then runs the posted fragment
		// transaction and task results.
		SiralamaActivity activity = Robolectric.buildActivity(SiralamaActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		if (friends) {
			// Clicking swaps in the friends fragment, which needs another idle to commit and load.
			activity.findViewById(R.id.btnArkadasSiralama).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	static SiralamaActivity startFriends(String... friends) {
		ArrayList<String> names = new ArrayList<>(), ids = new ArrayList<>();
		// Arguments alternate name and id, e.g. ("Ayşe Yılmaz", "1002") gives one friend; an odd
		// count throws at friends[i + 1], and none gives two empty lists.
		for (int i = 0; i < friends.length; i += 2) {
			names.add(friends[i]);
			ids.add(friends[i + 1]);
		}
		return start(launch("ali").putStringArrayListExtra("arkadasIsimleri", names).putStringArrayListExtra("arkadasFaceIdleri", ids), true);
	}

	static String rows(Activity activity) {
		ListView list = activity.findViewById(R.id.listSiralama);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView inflates every position, not just the visible rows, giving e.g.
			// "1 zeynep %95 |" per row.
			View row = list.getAdapter().getView(i, null, list);
			for (int id : new int[]{R.id.txtSira, R.id.txtKullaniciAdi, R.id.txtBasariYuzdesi})
				rows.append(((TextView) row.findViewById(id)).getText()).append(' ');
			rows.append('|');
		}
		return rows.toString();
	}

	static void assertDialogClosedByOk(String title, String message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(title, ((TextView) dialog.findViewById(R.id.txtMsgBaslik)).getText().toString());
		// The message only has to contain the given text, while the title must match exactly.
		assertTrue(((TextView) dialog.findViewById(R.id.txtMsgMesaj)).getText().toString().contains(message));
		dialog.findViewById(R.id.btnMsgTamam).performClick();
		assertFalse(dialog.isShowing());
	}

	static void assertOpensProfileOf(Activity activity, int position, String userName) {
		ListView list = activity.findViewById(R.id.listSiralama);
		// getChildAt counts visible children, which equals the position only while the list is at
		// its top.
		list.performItemClick(list.getChildAt(position), position, position);
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(KullanicilarProfilActivity.class.getName(), profile.getComponent().getClassName());
		// Starting the profile with the captured intent checks the name it carries, not just the
		// target class.
		KullanicilarProfilActivity shown = Robolectric.buildActivity(KullanicilarProfilActivity.class, profile).setup().get();
		assertEquals(userName, ((TextView) shown.findViewById(R.id.txtProfilKullaniciAdi)).getText().toString());
	}

	static void assertSharesPngOnceGranted(Activity activity) {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.findViewById(R.id.btnPaylas).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", share.getType());
		// The shared URI must point at a file that was actually written.
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}

	@Test
	public void launcherOpensOnTheGeneralRankingOfTheTopTen() {
		SiralamaActivity activity = start(launch("ali"), false);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.siralamaContainer).getClass() == GenelSiralamaFragment.class);
		assertEquals("1 zeynep %95 |2 ayse %90 |3 deniz %85 |4 ali %80 |5 emre %75 |6 can %70 |7 elif %60 |8 mehmet %50 |9 ece %40 |10 burak %20 |",
				rows(activity));
		// zeynep's photo from the stand-in, in place of the grey placeholder
		ImageView photo = ((ListView) activity.findViewById(R.id.listSiralama)).getChildAt(0).findViewById(R.id.imgProfilFoto);
		assertEquals(0xFF1E88E5, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10));
	}

	@Test
	public void unknownUserOrUnreachableServerGivesAnEmptyList() {
		// yok is a user the server doesn't know, and port 1 is expected to refuse the connection;
		// both must end in an empty list.
		assertEquals("", rows(start(launch("yok"), false)));
		GenelSiralamaFragment.rankingUrl = "http://localhost:1/genel_siralama";
		assertEquals("", rows(start(launch("ali"), false)));
	}

	@Test
	public void generalRowOpensItsUsersProfile() {
		// Position 2 is the third row, deniz.
		assertOpensProfileOf(start(launch("ali"), false), 2, "deniz");
	}

	@Test
	public void generalInfoShowsAndOkCloses() {
		SiralamaActivity activity = start(launch("ali"), false);
		activity.findViewById(R.id.btnBilgi).performClick();
		assertDialogClosedByOk("Bilgi", "ilk 10");
	}

	@Test
	public void generalShareAsksForStorageAndSharesOnceGranted() {
		SiralamaActivity activity = start(launch("ali"), false);
		activity.findViewById(R.id.btnPaylas).performClick();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// the newest start is the permission request, not the share
		assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

		// A fresh activity, so the earlier permission request doesn't hide whether this one asks
		// before the rationale.
		activity = start(launch("ali"), false);
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		activity.findViewById(R.id.btnPaylas).performClick();
		// With the rationale flag set, no request is made until the dialog's OK is clicked.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		assertDialogClosedByOk("YgsGo", "depolama");
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertSharesPngOnceGranted(activity);
	}

	@Test
	public void exitReleasesTheConnectionAndFinishes() {
		SiralamaActivity activity = start(launch("ali"), false);
		ConnectionHelper before = ConnectionHelper.getInstance();
		activity.findViewById(R.id.btnCikis).performClick();
		// The helper must have been released, so getInstance builds a new one.
		assertNotSame(before, ConnectionHelper.getInstance());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void friendsRankingHoldsTheUserAndFriendsWithTheirFacebookNames() {
		SiralamaActivity activity = startFriends("Ayşe Yılmaz", "1002", "Selin Kaya", "1011");
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.siralamaContainer) instanceof FaceSiralamaFragment);
		// Friends appear by Facebook name and the user by user name, all ranked together.
		assertEquals("1 Ayşe Yılmaz %90 |2 ali %80 |3 Selin Kaya %10 |", rows(activity));
	}

	@Test
	public void friendsRowOpensItsUsersProfile() {
		// The profile gets the user name ayse, not the Facebook name shown in the row.
		assertOpensProfileOf(startFriends("Ayşe Yılmaz", "1002"), 0, "ayse");
	}

	@Test
	public void friendsInfoShowsAndOkCloses() {
		SiralamaActivity activity = startFriends("Ayşe Yılmaz", "1002");
		activity.findViewById(R.id.btnArkadasBilgi).performClick();
		assertDialogClosedByOk("Bilgi", "Facebook arkadaşlarını geçebilirsin");
	}

	@Test
	public void friendsShareShowsTheRationaleWhoseOkAsksAndSharesOnceGranted() {
		SiralamaActivity activity = startFriends("Ayşe Yılmaz", "1002");
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		activity.findViewById(R.id.btnPaylas).performClick();
		// Nothing may start before the rationale's OK is clicked.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertDialogClosedByOk("YgsGo", "depolama");
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertSharesPngOnceGranted(activity);
	}

	@Test
	public void friendsWithoutFacebookLinkShowTheWarning() {
		// No friend extras at all, so the fragment sees a null id list.
		start(launch("ali"), true);
		assertDialogClosedByOk("Uyarı", "Facebook");
	}

	@Test
	public void friendsWithNoFriendsShowTheNotice() {
		// Empty, not absent, lists lead to the notice instead of the warning.
		startFriends();
		assertDialogClosedByOk("Bilgi", "arkadaşlarından");
	}
}
