/*
 * Starts the menu activity under Robolectric, as the launcher would or with a score extra as the
 * game would, and checks each button's effect. Taps and drags go through Host at points on the
 * menu's buttons. Results are read from the engine: the camera's top-left corner tells which
 * screen is showing, and the scene's texts and children tell what was built. The camera glides
 * toward its target frame by frame, so position checks come after Host.frames. Settings written in
 * a test persist across the menus that test starts.
 */
package cz.velnetro.app.microbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import java.util.Arrays;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The menu's jobs, started as the launcher starts it, tapped at the places of menu.jpg's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	/**
	 * The preferences file the menu reads and writes its best score, sounds switch and name in;
	 * tests seed it before a menu starts.
	 */
	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("mainSettings", Context.MODE_PRIVATE);
	}

	static MicrobeMenuActivity menu(final Intent pIntent) {
		// setup drives the activity through create, start and resume, so the engine and scene
		// exist before the first frames run.
		final MicrobeMenuActivity menu = Robolectric.buildActivity(MicrobeMenuActivity.class, pIntent).setup().get();
		Host.frames(100);
		return menu;
	}

	static void assertScreen(final MicrobeMenuActivity pMenu, final float pX, final float pY) {
		final Camera camera = pMenu.getEngine().getCamera();
		assertEquals(pX, camera.getXMin(), 0.01f);
		assertEquals(pY, camera.getYMin(), 0.01f);
	}

	private static Entity guide(final MicrobeMenuActivity pMenu) {
		return (Entity) pMenu.getEngine().getScene().getChildByIndex(0).getChildByIndex(2);
	}

	private static void drag(final MicrobeMenuActivity pMenu, final float pX, final float... pYs) {
		Host.touch(pMenu, MotionEvent.ACTION_DOWN, pX, pYs[0]);
		for (int i = 1; i < pYs.length; i++) {
			Host.touch(pMenu, MotionEvent.ACTION_MOVE, pX, pYs[i]);
		}
		Host.touch(pMenu, MotionEvent.ACTION_UP, pX, pYs[pYs.length - 1]);
	}

	@Test
	public void startsOnTheMainMenuWithTheBestScores() {
		final MicrobeMenuActivity menu = MenuJobsTest.menu(null);

		assertScreen(menu, 0, 0);
		final Scene scene = menu.getEngine().getScene();
		// With no saved best score, the first text is 0.
		assertEquals(Arrays.asList("0", "5931"), Host.texts(scene));
	}

	@Test
	public void newGameStartsTheGameAndFinishesTheMenu() {
		final MicrobeMenuActivity menu = MenuJobsTest.menu(null);

		Host.tap(menu, 690, 190);

		// Starting the game and finishing the menu must both happen on the one tap.
		assertEquals(MicrobeGameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void whatAndHowShowsTheGuideThatScrollsWithinItsBounds() {
		final MicrobeMenuActivity menu = MenuJobsTest.menu(null);

		Host.tap(menu, 690, 500);
		Host.frames(1000);
		assertScreen(menu, 1200, 0);

		drag(menu, 600, 400, 300);
		// A 100 px upward drag moves the guide by -200, so drags here move it by twice their
		// length.
		assertEquals(-200, guide(menu).getY(), 0.01f);
		final Entity stars = (Entity) menu.getEngine().getScene().getChildByIndex(0).getChildByIndex(3);
		// The stars start at 1915 and keep the guide's offset.
		assertEquals(1915 - 200, stars.getY(), 0.01f);

		// Past 0 and past -1300 the step is dropped whole.
		drag(menu, 600, 300, 500);
		// At twice the drag, 300 to 500 would reach +200 and 700 to 100 would reach -1400; both go
		// past a bound, so the guide stays at -200.
		drag(menu, 600, 700, 100);
		assertEquals(-200, guide(menu).getY(), 0.01f);
		// 650 to 100 is -1100, landing exactly on -1300, which is still allowed.
		drag(menu, 600, 650, 100);
		assertEquals(-1300, guide(menu).getY(), 0.01f);
	}

	@Test
	public void theStarsUnderTheGuideOpenTheStorePage() {
		final MicrobeMenuActivity menu = MenuJobsTest.menu(null);
		Host.tap(menu, 690, 500);
		Host.frames(1000);
		drag(menu, 600, 700, 50);

		Host.tap(menu, 1650, 650);

		final Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The store page is for the paid package, not this one.
		assertEquals("market://details?id=cz.velnetro.app.microbepaid", rate.getDataString());
	}

	@Test
	public void bestScoreMovesToItsScreen() {
		final MicrobeMenuActivity menu = MenuJobsTest.menu(null);

		Host.tap(menu, 690, 340);
		Host.frames(1000);

		assertScreen(menu, 0, 720);
	}

	@Test
	public void aScoreFromTheGameIsShownAndKeptWhenBest() {
		// A saved best of 100 and an incoming score of 120 test the case where the new score is
		// higher.
		settings().edit().putInt("bestScore", 100).commit();
		final Intent intent = new Intent().putExtra("score", 120);
		MicrobeMenuActivity menu = MenuJobsTest.menu(intent);
		Host.frames(1000);

		assertScreen(menu, 0, 720);
		assertEquals(Arrays.asList("120", "120", "5931"), Host.texts(menu.getEngine().getScene()));
		assertEquals(120, settings().getInt("bestScore", 0));
		// The layers, three texts and the submit button.
		assertEquals(6, menu.getEngine().getScene().getChildCount());

		// A score of 90 is shown but leaves the best at 120.
		menu = MenuJobsTest.menu(new Intent().putExtra("score", 90));
		assertEquals(Arrays.asList("90", "120", "5931"), Host.texts(menu.getEngine().getScene()));
		assertEquals(120, settings().getInt("bestScore", 0));

		menu = MenuJobsTest.menu(null);
		Host.frames(1000);
		assertScreen(menu, 0, 0);
		// With no score extra, two children fewer: no score text and no submit button.
		assertEquals(4, menu.getEngine().getScene().getChildCount());
	}

	@Test
	public void shareOffersTheMessageToSend() {
		final MicrobeMenuActivity menu = MenuJobsTest.menu(null);
		Host.tap(menu, 690, 340);
		Host.frames(1000);

		Host.tap(menu, 1100, 1070);

		final Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).length() > 0);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Microbe"));
	}

	@Test
	public void backAreasReturnToTheMainMenuAndCloseFinishes() {
		final MicrobeMenuActivity menu = MenuJobsTest.menu(null);
		final int silent = Host.sounds(menu);
		Host.tap(menu, 690, 500);
		Host.frames(1000);
		assertEquals(silent + 1, Host.sounds(menu));

		// The camera sits at x 1200, so this tap lands on the guide's back area.
		Host.tap(menu, 2300, 100);
		Host.frames(1000);
		assertScreen(menu, 0, 0);

		Host.tap(menu, 690, 340);
		Host.frames(1000);
		Host.tap(menu, 1100, 820);
		Host.frames(1000);
		assertScreen(menu, 0, 0);

		// On the main menu, this spot closes the activity.
		Host.tap(menu, 1100, 100);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void tapsAreSilentWhenSoundsAreOff() {
		settings().edit().putBoolean("sounds", false).commit();
		final MicrobeMenuActivity menu = MenuJobsTest.menu(null);

		Host.tap(menu, 690, 340);

		// The best-score tap plays nothing and only moves the camera, not finishing the menu.
		assertEquals(0, Host.sounds(menu));
		assertFalse(menu.isFinishing());
	}
}
