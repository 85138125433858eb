/*
 * Tests online scores against a local ScoreServer. Before each test the server starts, and its
 * port is read back. The JVM's HTTP proxy properties are pointed at it, so HighScore's requests
 * reach it; after each test both are undone. Menu work that loads scores runs on AsyncTask's
 * serial executor and hands its result to the main looper, so the tests wait for the executor
 * first, then idle the looper.
 */
package cz.velnetro.app.microbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import scores.ScoreServer;

/**
 * The online-score jobs against the score server stand-in, which HighScore reaches through the
 * JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreJobsTest {
	/**
	 * Replaced before each test, so no scores carry over between tests.
	 */
	private ScoreServer server;

	@Before
	public void startServer() throws Exception {
		this.server = new ScoreServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(this.server.getPort()));
	}

	@After
	public void stopServer() {
		this.server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Waits for the menu's background task, then runs what it hands to the UI thread
	 */
	private static void finishBackgroundWork() throws Exception {
		ScoreJobsTest.waitForBackgroundWork();
		// Runs what the finished tasks posted back to the UI thread; the frames then let the
		// camera finish its glide.
		shadowOf(Looper.getMainLooper()).idle();
		Host.frames(1000);
	}

	/**
	 * Waits until the background tasks queued so far have run
	 */
	private static void waitForBackgroundWork() throws Exception {
		final FutureTask<Void> after = new FutureTask<Void>(() -> null);
		// The serial executor runs tasks one at a time in order, so once this empty task has run
		// every task queued before it has too; get throws if that takes over 10 seconds.
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void highScoresArePostedAndReadBestFirst() {
		assertEquals(0, HighScore.getHighScores(9).length);
		assertTrue(HighScore.submitHighScore("ann", 120));
		assertTrue(HighScore.submitHighScore("bob & co", 300));

		final HighScore[] best = HighScore.getHighScores(9);
		assertEquals("bob & co", best[0].mPlayerName);
		assertEquals(300, best[0].mPlayerScore);
		assertEquals("ann", best[1].mPlayerName);
		// The count argument caps the rows returned.
		assertEquals(1, HighScore.getHighScores(1).length);

		// A colon in a name is read as the name's; an entry with no colon gives no scores.
		assertTrue(HighScore.submitHighScore("a:b", 500));
		assertEquals("a:b", HighScore.getHighScores(9)[0].mPlayerName);
		assertEquals(500, HighScore.getHighScores(9)[0].mPlayerScore);
		assertTrue(HighScore.submitHighScore("x;y", 1000));
		assertEquals(0, HighScore.getHighScores(9).length);

		this.server.stop();
		// With the server gone, a read gives an empty array rather than failing, and a submit
		// reports false.
		assertEquals(0, HighScore.getHighScores(9).length);
		assertFalse(HighScore.submitHighScore("ann", 1));
	}

	@Test
	public void submitPostsTheScoreUnderTheSavedName() {
		// The saved name fills the dialog's text field.
		MenuJobsTest.settings().edit().putString("name", "ann").commit();
		final MicrobeMenuActivity menu = MenuJobsTest.menu(new Intent().putExtra("score", 250));
		Host.frames(1000);

		Host.tap(menu, 900, 1370);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Post online score", shadowOf(dialog).getTitle());
		assertEquals("ann", ((EditText) shadowOf(dialog).getView()).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancelling posts nothing.
		assertEquals(0, HighScore.getHighScores(9).length);

		Host.tap(menu, 900, 1370);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("eve");
		// Accepting posts the edited name and also saves it as the new default.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("eve", MenuJobsTest.settings().getString("name", ""));
		final HighScore[] best = HighScore.getHighScores(9);
		assertEquals(1, best.length);
		assertEquals("eve", best[0].mPlayerName);
		assertEquals(250, best[0].mPlayerScore);
	}

	@Test
	public void globalScoresAreLoadedOnceAndShown() throws Exception {
		for (int i = 1; i <= 10; i++) {
			HighScore.submitHighScore("p" + i, i * 10);
		}
		final MicrobeMenuActivity menu = MenuJobsTest.menu(null);
		Host.tap(menu, 690, 340);
		Host.frames(1000);

		// The worker waits until the tap's looper run is over, so the rows cannot be printed in it.
		final CountDownLatch tapped = new CountDownLatch(1);
		// Holds the serial executor, so the load task queued by the tap cannot start until the
		// latch is counted down.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				tapped.await(10, TimeUnit.SECONDS);
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		Host.tap(menu, 350, 1330);
		// The third text shows the loading message while the load is still held.
		assertEquals("Loading global score...", Host.texts(menu.getEngine().getScene()).get(2));
		tapped.countDown();
		// The worker thread only reads the scores; the UI thread prints them.
		ScoreJobsTest.waitForBackgroundWork();
		assertEquals(3, Host.texts(menu.getEngine().getScene()).size());
		finishBackgroundWork();

		final List<String> texts = Host.texts(menu.getEngine().getScene());
		// Each row is the score, three spaces, then the name, best first.
		assertEquals(Arrays.asList("100   p10", "90   p9", "80   p8", "70   p7", "60   p6", "50   p5", "40   p4", "30   p3", "20   p2"), texts.subList(3, texts.size()));
		MenuJobsTest.assertScreen(menu, 0, 1440);

		// Back to the best score, and a second tap only moves the camera.
		Host.tap(menu, 1100, 1540);
		Host.frames(1000);
		MenuJobsTest.assertScreen(menu, 0, 720);
		Host.tap(menu, 350, 1330);
		Host.frames(1000);
		MenuJobsTest.assertScreen(menu, 0, 1440);
		// The second tap adds no rows, so the scores are not loaded again.
		assertEquals(texts.size(), Host.texts(menu.getEngine().getScene()).size());
	}

	@Test
	public void globalScoresWithNoServerStillMoveTheCamera() throws Exception {
		this.server.stop();
		final MicrobeMenuActivity menu = MenuJobsTest.menu(null);
		Host.tap(menu, 690, 340);
		Host.frames(1000);

		Host.tap(menu, 350, 1330);
		finishBackgroundWork();

		// Without a server no rows are added, but the camera still moves to the scores screen.
		assertEquals(3, Host.texts(menu.getEngine().getScene()).size());
		MenuJobsTest.assertScreen(menu, 0, 1440);
	}
}
