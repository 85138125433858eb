/*
 * Drives a whole game through Robolectric as a player would and checks what the scene shows after
 * each step. game() builds the activity, swaps in the Dice before the lifecycle goes on and runs
 * 20 ms of frames. The helpers read the scene's layers by child index, find the microbes,
 * splashes, stars and HUD texts, and tap a microbe where nothing covers it. A hit with a draw sets
 * the Dice's next value for one tap so the test picks what the game adds. Host advances the main
 * looper's clock, so each Host.frames call stands for that many milliseconds of play.
 */
package cz.velnetro.app.microbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's jobs, started as New game starts it: taps on the microbes and buttons, keys to the
 * activity and the looper's clock run forward. The activity's Random is a fixed generator.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	// The scene's first children, as the game attaches them.
	private static final int LAYER_BLOOD = 1;
	/**
	 * The indices follow the order the game attaches the scene's children, so a change to that
	 * order breaks every lookup below.
	 */
	private static final int LAYER_ITEMS = 2;
	private static final int LAYER_FOREGROUND = 3;
	private static final int LAYER_HUD = 4;
	/**
	 * The five stars are the children from index 6 on, read by starTile as index 6 plus the star
	 * number.
	 */
	private static final int FIRST_STAR = 6;

	/**
	 * A seeded generator whose next draw, when set, is next: nextFloat gives it, nextInt(n) next * n
	 */
	static final class Dice extends Random {
		/**
		 * Read and cleared by the first draw, so one value steers exactly one nextFloat or nextInt
		 * call.
		 */
		Float next;

		Dice() {
			// A fixed seed keeps every draw not set through next the same from run to run.
			super(1);
		}

		@Override
		public float nextFloat() {
			final Float next = this.next;
			this.next = null;
			// Clearing next before returning means the draws after the first fall back to the
			// seeded sequence.
			return next != null ? next : super.nextFloat();
		}

		@Override
		public int nextInt(final int pBound) {
			final Float next = this.next;
			this.next = null;
			// For example, next 0.5 with bound 4 gives (int) 2.0, which is 2; a draw in [0, 1)
			// always lands in [0, pBound).
			return next != null ? (int) (next * pBound) : super.nextInt(pBound);
		}
	}

	private final Dice dice = new Dice();
	private ActivityController<MicrobeGameActivity> controller;

	private MicrobeGameActivity game() {
		this.controller = Robolectric.buildActivity(MicrobeGameActivity.class).create();
		// Set after create and before start, so the later lifecycle steps and frames draw from the
		// Dice.
		this.controller.get().random = this.dice;
		this.controller.start().postCreate(null).resume().visible();
		// 20 ms of frames let the scene build and the first microbes appear before a test looks.
		Host.frames(20);
		return this.controller.get();
	}

	private static Scene scene(final MicrobeGameActivity pGame) {
		return pGame.getEngine().getScene();
	}

	private static Entity layer(final MicrobeGameActivity pGame, final int pLayer) {
		// Throws if the scene has fewer children than the index asks for.
		return (Entity) scene(pGame).getChildByIndex(pLayer);
	}

	static List<AMicrobe> microbes(final MicrobeGameActivity pGame) {
		final List<AMicrobe> microbes = new ArrayList<AMicrobe>();
		final Entity items = layer(pGame, LAYER_ITEMS);
		// Every child of the items layer is cast to AMicrobe, so any other entity there makes this
		// throw.
		for (int i = 0; i < items.getChildCount(); i++) {
			microbes.add((AMicrobe) items.getChildByIndex(i));
		}
		return microbes;
	}

	private static int count(final MicrobeGameActivity pGame, final Class<? extends AMicrobe> pType) {
		int count = 0;
		for (final AMicrobe microbe : microbes(pGame)) {
			// Dead microbes still in the layer while they explode are left out of the count.
			count += pType.isInstance(microbe) && !microbe.isDead() ? 1 : 0;
		}
		return count;
	}

	/**
	 * The living microbe of the type that was added last
	 */
	private static AMicrobe alive(final MicrobeGameActivity pGame, final Class<? extends AMicrobe> pType) {
		final List<AMicrobe> microbes = microbes(pGame);
		// Walking from the end finds the most recently attached living microbe first.
		for (int i = microbes.size() - 1; i >= 0; i--) {
			if (pType.isInstance(microbes.get(i)) && !microbes.get(i).isDead()) {
				return microbes.get(i);
			}
		}
		// fail throws, so the null below is never returned.
		fail("no living " + pType.getSimpleName());
		return null;
	}

	/**
	 * Taps the microbe where no microbe registered after it lies on top
	 */
	static void hit(final MicrobeGameActivity pGame, final AMicrobe pTarget) {
		for (int tries = 0; tries < 100; tries++) {
			final List<AMicrobe> microbes = microbes(pGame);
			// Microbes after the target in the layer are treated as drawn over it; if the target
			// is not in the layer, indexOf gives -1 and every microbe counts as above.
			final List<AMicrobe> above = microbes.subList(microbes.indexOf(pTarget) + 1, microbes.size());
			// Tries the 25 points of a grid from -40 to 40 px in steps of 20 around the target's
			// centre, row by row, and taps the first one no later microbe contains.
			for (int dx = -40; dx <= 40; dx += 20) {
				for (int dy = -40; dy <= 40; dy += 20) {
					final float x = pTarget.getX() + pTarget.getWidth() / 2 + dx;
					final float y = pTarget.getY() + pTarget.getHeight() / 2 + dy;
					boolean free = true;
					for (final AMicrobe microbe : above) {
						free &= !microbe.contains(x, y);
					}
					if (free) {
						Host.tap(pGame, x, y);
						return;
					}
				}
			}
			// When every point is covered, 50 ms of movement is run and the grid tried again, up
			// to 100 times, about 5 s.
			Host.frames(50);
		}
		fail("no free place on " + pTarget);
	}

	/**
	 * Taps a living microbe of the type, the game's first draw of the tap being the given one
	 */
	private void hit(final MicrobeGameActivity pGame, final Class<? extends AMicrobe> pType, final Float pDraw) {
		// The draw is set just before the tap so the game's first draw while handling it gets this
		// value.
		this.dice.next = pDraw;
		GameJobsTest.hit(pGame, alive(pGame, pType));
		// Reset so a draw the tap did not use cannot leak into the next frame.
		this.dice.next = null;
	}

	private static List<TextSplash> splashes(final MicrobeGameActivity pGame) {
		final List<TextSplash> splashes = new ArrayList<TextSplash>();
		final Entity foreground = layer(pGame, LAYER_FOREGROUND);
		for (int i = 0; i < foreground.getChildCount(); i++) {
			// The foreground holds other children too; only TextSplash ones are kept.
			if (foreground.getChildByIndex(i) instanceof TextSplash) {
				splashes.add((TextSplash) foreground.getChildByIndex(i));
			}
		}
		return splashes;
	}

	private static TextSplash splash(final MicrobeGameActivity pGame, final TextSplash.Text pText) {
		for (final TextSplash splash : splashes(pGame)) {
			if (splash.getText() == pText) {
				return splash;
			}
		}
		return null;
	}

	private static int starTile(final MicrobeGameActivity pGame, final int pStar) {
		// Tile 0 is a lit star and tile 1 an off one.
		return ((TiledSprite) scene(pGame).getChildByIndex(FIRST_STAR + pStar)).getCurrentTileIndex();
	}

	private static String score(final MicrobeGameActivity pGame) {
		// score and clock are the first two texts found depth first in the HUD layer.
		return Host.texts(layer(pGame, LAYER_HUD)).get(0);
	}

	private static String clock(final MicrobeGameActivity pGame) {
		return Host.texts(layer(pGame, LAYER_HUD)).get(1);
	}

	/**
	 * From the start: two bombs from the whites, then a pink and a green from the next two whites,
	 * then five greens from the pink's hits
	 */
	private void sixGreensAndTwoBombs(final MicrobeGameActivity pGame) {
		// Draw 0.3 adds a bomb for each white hit.
		this.hit(pGame, MicrobeWhite.class, 0.3f);
		this.hit(pGame, MicrobeWhite.class, 0.3f);
		// Half a second lets new whites arrive for the next two hits.
		Host.frames(500);
		// Draw 0.9 adds a pink and then 0.1 adds a green; the five pink hits add five more greens,
		// six in all.
		this.hit(pGame, MicrobeWhite.class, 0.9f);
		this.hit(pGame, MicrobeWhite.class, 0.1f);
		for (int i = 0; i < 5; i++) {
			this.hit(pGame, MicrobePink.class, null);
		}
		assertEquals(6, count(pGame, MicrobeGreen.class));
	}

	/**
	 * Six quick hits on greens, the draw choosing what combo 12 adds
	 */
	private void comboOfTwelve(final MicrobeGameActivity pGame, final float pDraw) {
		for (int i = 0; i < 5; i++) {
			this.hit(pGame, MicrobeGreen.class, null);
		}
		// Only the sixth hit, the one that reaches combo 12, takes the draw: 0.5 gives a nutcase
		// and 0.9 a magnet in the tests below.
		this.hit(pGame, MicrobeGreen.class, pDraw);
	}

	/**
	 * Greens added by the game at the given places, away from the centre
	 */
	private static List<AMicrobe> greens(final MicrobeGameActivity pGame, final int pCount) {
		for (int i = 0; i < pCount; i++) {
			// x runs 20, 240, 460, 680, 900 and y is 30 for the first five and 560 after, keeping
			// them clear of the two whites.
			pGame.addMicrobe(20 + (i % 5) * 220, i < 5 ? 30 : 560, AMicrobe.Style.GREEN);
		}
		final List<AMicrobe> microbes = microbes(pGame);
		// The last pCount children are the greens just added, copied out of a fresh list, not a
		// live view of the layer.
		return microbes.subList(microbes.size() - pCount, microbes.size());
	}

	@Test
	public void startShowsTheHudAndTwoWhites() {
		final MicrobeGameActivity game = this.game();

		// A new game shows score 0 and a full minute.
		assertEquals(Arrays.asList("Score: 0", "1:00"), Host.texts(layer(game, LAYER_HUD)));
		assertEquals(1, splashes(game).size());
		assertNotNull(splash(game, TextSplash.Text.START));
		for (int i = 0; i < 5; i++) {
			// All five stars start off.
			assertEquals(1, starTile(game, i));
		}
		assertEquals(2, count(game, MicrobeWhite.class));
		assertEquals(2, microbes(game).size());

		// While whites live, a tap on empty ground adds none.
		Host.tap(game, 100, 650);
		assertEquals(2, microbes(game).size());

		this.hit(game, MicrobeWhite.class, 0.3f);
		this.hit(game, MicrobeWhite.class, 0.3f);
		// Waits for both exploding whites to leave the layer, so the next tap finds none.
		while (game.microbeExists(AMicrobe.Style.WHITE)) {
			Host.frames(16);
		}
		Host.tap(game, 100, 650);
		assertEquals(1, count(game, MicrobeWhite.class));
		// With no white left one tap adds exactly one, and 100 ms later there is still just one.
		Host.frames(100);
		assertEquals(1, count(game, MicrobeWhite.class));
	}

	@Test
	public void microbesMoveAndLoseALifeAtEachWall() {
		final MicrobeGameActivity game = this.game();
		final AMicrobe white = microbes(game).get(0);

		// The two whites start on one another: that contact costs no life.
		Host.frames(300);
		// After 300 ms the first white is more than 1 px away from x 600, so it has moved.
		assertNotEquals(600, white.getX(), 1);
		assertEquals(5, white.getLifeCount());
		assertEquals(5, microbes(game).get(1).getLifeCount());

		int lives = 5;
		// Up to 3500 steps of 16 ms, about 56 s, or until the white dies after its five lives.
		for (int frame = 0; frame < 3500 && !white.isDead(); frame++) {
			Host.frames(16);
			if (white.getLifeCount() < lives) {
				lives = white.getLifeCount();
				final float x = white.getX() + white.getWidth() / 2;
				final float y = white.getY() + white.getHeight() / 2;
				// The centre must be within 80 px of x 0 or 1200 or of y 0 or 720 whenever a life
				// drops.
				assertTrue("a life is lost at a wall", x < 80 || x > 1120 || y < 80 || y > 640);
			}
		}
		assertTrue(white.isDead());
		// A dead white is still in the layer while its explosion plays; 400 ms later it is gone.
		assertTrue(white.isAnimationRunning());
		Host.frames(400);
		assertFalse(microbes(game).contains(white));
	}

	@Test
	public void aHitWhiteIsRemovedAndAddsByChance() {
		final MicrobeGameActivity game = this.game();

		// Draw 0.5 adds a freeze and 0.7 adds a white in its place.
		this.hit(game, MicrobeWhite.class, 0.5f);
		assertEquals(1, count(game, MicrobeFreeze.class));
		this.hit(game, MicrobeWhite.class, 0.7f);
		assertEquals(1, count(game, MicrobeWhite.class));
		// A second freeze isn't added: a bomb comes instead.
		this.hit(game, MicrobeWhite.class, 0.5f);
		assertEquals(1, count(game, MicrobeFreeze.class));
		assertEquals(1, count(game, MicrobeBomb.class));
		Host.frames(500);
		assertEquals(2, count(game, MicrobeWhite.class));
		assertEquals(4, microbes(game).size());

		// With no pink alive, draw 0.9 adds one; the second 0.9 adds a white since a pink already
		// lives.
		this.hit(game, MicrobeWhite.class, 0.9f);
		assertEquals(1, count(game, MicrobePink.class));
		// A second pink isn't added: a white comes instead.
		this.hit(game, MicrobeWhite.class, 0.9f);
		assertEquals(1, count(game, MicrobePink.class));
		assertEquals(1, count(game, MicrobeWhite.class));
		// Draw 0.1 adds a green and takes the last white.
		this.hit(game, MicrobeWhite.class, 0.1f);
		assertEquals(1, count(game, MicrobeGreen.class));
		assertEquals(0, count(game, MicrobeWhite.class));
	}

	@Test
	public void quickGreenHitsRaiseTheComboAndLeaveBlood() {
		final MicrobeGameActivity game = this.game();
		this.hit(game, MicrobeWhite.class, 0.9f);
		for (int i = 0; i < 5; i++) {
			this.hit(game, MicrobePink.class, null);
		}
		Host.frames(300);

		for (int i = 0; i < 5; i++) {
			this.hit(game, MicrobeGreen.class, null);
		}

		// Five pink hits, then five green hits in a row, total 235.
		assertEquals("Score: " + (5 + 2 + 4 + 56 + 58 + 110), score(game));
		assertNotNull(splash(game, TextSplash.Text.TRIPLE));
		assertNotNull(splash(game, TextSplash.Text.COMBO));
		// After five combo hits the first star is lit and the second is still off.
		assertEquals(0, starTile(game, 0));
		assertEquals(1, starTile(game, 1));
		// Each green hit leaves one blood mark; all five are gone after 5.5 s.
		assertEquals(5, layer(game, LAYER_BLOOD).getChildCount());
		Host.frames(5500);
		assertEquals(0, layer(game, LAYER_BLOOD).getChildCount());
	}

	@Test
	public void comboThresholdsStarsAndTheirReset() {
		final MicrobeGameActivity game = this.game();
		final List<AMicrobe> greens = greens(game, 10);
		// Score after each of the nine hits; the tenth hit below, after the combo has reset, adds
		// 2 again, taking 1190 to 1192.
		final int[] scores = { 2, 6, 62, 120, 230, 342, 456, 572, 1190 };

		for (int i = 0; i < 9; i++) {
			if (i == 5) {
				// The sixth hit, combo 12, draws 0.5 and adds a nutcase.
				this.dice.next = 0.5f;
			}
			hit(game, greens.get(i));
			assertEquals("Score: " + scores[i], score(game));
			// From the fifth to the eighth hit, hit i lights star i-4 while star i-3 stays off.
			if (i >= 4 && i < 8) {
				assertEquals(0, starTile(game, i - 4));
				assertEquals(1, starTile(game, i - 3));
			}
		}
		assertEquals(1, count(game, MicrobeNutcase.class));
		assertNotNull(splash(game, TextSplash.Text.STARS));
		for (int i = 0; i < 5; i++) {
			// With all stars earned, each of the five blinks.
			assertTrue(((Star) scene(game).getChildByIndex(FIRST_STAR + i)).isAnimationRunning());
		}

		// Two ticks later the combo starts again.
		Host.frames(2100);
		hit(game, greens.get(9));
		assertEquals("Score: 1192", score(game));
	}

	@Test
	public void pinkTakesFiveHitsEachAddingAGreen() {
		final MicrobeGameActivity game = this.game();
		this.hit(game, MicrobeWhite.class, 0.9f);
		final AMicrobe pink = alive(game, MicrobePink.class);

		// Each of the first four hits adds one green and sets the pink spinning.
		for (int i = 1; i <= 4; i++) {
			this.hit(game, MicrobePink.class, null);
			assertEquals(i, count(game, MicrobeGreen.class));
			assertNotEquals(0, pink.getBody().getJBox2DBody().getAngularVelocity(), 0);
		}
		assertFalse(pink.isDead());
		this.hit(game, MicrobePink.class, null);

		assertTrue(pink.isDead());
		assertEquals(5, count(game, MicrobeGreen.class));
		// 1.1 s later the dead pink has left the layer and the score is 5.
		Host.frames(1100);
		assertEquals("Score: 5", score(game));
		assertFalse(microbes(game).contains(pink));
	}

	@Test
	public void freezeSlowsTheClockAndEndsAfterSevenTicks() {
		final MicrobeGameActivity game = this.game();
		// Draw 0.5 adds the freeze; the other white is kept to check it gets frozen.
		this.hit(game, MicrobeWhite.class, 0.5f);
		final AMicrobe other = alive(game, MicrobeWhite.class);

		this.hit(game, MicrobeFreeze.class, null);

		assertTrue(game.isFrozenBackground());
		assertTrue(other.isFrozen());
		assertNotNull(splash(game, TextSplash.Text.FROZEN));
		// Half seconds are cut off: 59.5 shows as 0:59.
		Host.frames(1000);
		assertEquals("0:59", clock(game));
		// At half rate 3 s of frames take 1.5 s off, leaving 58.5, shown as 0:58.
		Host.frames(2000);
		assertEquals("0:58", clock(game));
		Host.frames(3000);
		assertEquals("0:57", clock(game));
		assertTrue(game.isFrozenBackground());
		// One more second ends the freeze and the clock reads 0:56.
		Host.frames(1000);
		assertFalse(game.isFrozenBackground());
		assertFalse(other.isFrozen());
		assertEquals("0:56", clock(game));
	}

	@Test
	public void aNewGameClockRunsAtFullRateAfterOneLeftFrozen() {
		final MicrobeGameActivity frozen = this.game();
		this.hit(frozen, MicrobeWhite.class, 0.5f);
		this.hit(frozen, MicrobeFreeze.class, null);
		// Back leaves the game while it is still frozen, and the activity is torn down before a
		// new one is built.
		frozen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		this.controller.pause().stop().destroy();

		final MicrobeGameActivity game = this.game();
		// 2 s of frames take 2 s off the new game's clock.
		Host.frames(2000);
		assertEquals("0:58", clock(game));
	}

	@Test
	public void bombCostsFiftyAndExplodesTheOthers() {
		final MicrobeGameActivity game = this.game();
		this.hit(game, MicrobeWhite.class, 0.3f);
		final AMicrobe other = alive(game, MicrobeWhite.class);

		this.hit(game, MicrobeBomb.class, null);

		final Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		// Robolectric's vibrator shadow records the 50 ms the bomb asks for.
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		assertTrue(other.isDead());
		// A white blown up by a bomb shows a tile from 10 to 19, not its own explosion tiles.
		assertTrue(other.getCurrentTileIndex() >= 10 && other.getCurrentTileIndex() <= 19);
		assertNotNull(splash(game, TextSplash.Text.BOMB));
		Host.frames(100);
		final float shakenX = game.getEngine().getCamera().getCenterX();
		final float shakenY = game.getEngine().getCamera().getCenterY();
		// 100 ms into the shake the camera is off its centre of 600, 360.
		assertTrue(shakenX != 600 || shakenY != 360);
		Host.frames(1100);
		// 1.2 s after the hit the shake is over and the camera is back at 600, 360 exactly.
		assertEquals(600, game.getEngine().getCamera().getCenterX(), 0);
		assertEquals(360, game.getEngine().getCamera().getCenterY(), 0);
		// The bomb's cost leaves the score at 0 instead of going below it.
		assertEquals("Score: 0", score(game));
		// The bomb and the others are gone, and two whites have come.
		assertEquals(2, microbes(game).size());
		assertEquals(2, count(game, MicrobeWhite.class));
	}

	@Test
	public void bombScoreNeverGoesBelowZero() {
		final MicrobeGameActivity game = this.game();
		final List<AMicrobe> greens = greens(game, 3);
		for (final AMicrobe green : greens) {
			hit(game, green);
		}
		// Three combo hits give 2, 6 and 62.
		assertEquals("Score: 62", score(game));

		game.addMicrobe(600, 600, AMicrobe.Style.BOMB);
		hit(game, alive(game, MicrobeBomb.class));
		game.addMicrobe(600, 600, AMicrobe.Style.BOMB);
		// The first bomb takes 62 to 12; the second would go below zero and stops at 0.
		hit(game, alive(game, MicrobeBomb.class));
		Host.frames(1100);
		assertEquals("Score: 0", score(game));
		for (int i = 0; i < 5; i++) {
			// The stars are all off again.
			assertEquals(1, starTile(game, i));
		}
	}

	@Test
	public void nutcaseTurnsBombsGreen() {
		final MicrobeGameActivity game = this.game();
		this.sixGreensAndTwoBombs(game);
		this.comboOfTwelve(game, 0.5f);
		final int bombs = count(game, MicrobeBomb.class);
		// The hits before leave bombs from the two 0.3 draws on the field.
		assertTrue(bombs > 0);

		this.hit(game, MicrobeNutcase.class, null);

		assertEquals(0, count(game, MicrobeBomb.class));
		// No green is left after the six combo hits, so the greens counted here are only the
		// turned bombs.
		assertEquals(bombs, count(game, MicrobeGreen.class));
	}

	@Test
	public void magnetTurnsMicrobesGreenUntilNoGreenIsLeft() {
		final MicrobeGameActivity game = this.game();
		this.sixGreensAndTwoBombs(game);
		this.comboOfTwelve(game, 0.9f);
		final int bombs = count(game, MicrobeBomb.class);

		this.hit(game, MicrobeMagnet.class, null);

		assertTrue(game.isMagnetizedBackground());
		// The magnet leaves bombs as they are but turns whites, pinks and itself green.
		assertEquals(bombs, count(game, MicrobeBomb.class));
		assertTrue(count(game, MicrobeGreen.class) >= 6);
		assertEquals(0, count(game, MicrobeWhite.class) + count(game, MicrobePink.class) + count(game, MicrobeMagnet.class));
		// Magnetized greens are pushed to the walls and lose no life there.
		Host.frames(2000);
		for (final AMicrobe microbe : microbes(game)) {
			if (microbe instanceof MicrobeGreen) {
				// After 2 s of magnetized movement each green keeps all five lives.
				assertEquals(5, microbe.getLifeCount());
			}
		}
		while (count(game, MicrobeGreen.class) > 0) {
			this.hit(game, MicrobeGreen.class, null);
			// 50 ms between hits let the greens move so the next tap finds one uncovered.
			Host.frames(50);
		}
		assertFalse(game.isMagnetizedBackground());
	}

	@Test
	public void timeRunsOutAndTheMenuShowsTheScore() {
		final MicrobeGameActivity game = this.game();

		// 60.1 s of frames run past the full minute.
		Host.frames(60100);
		assertEquals("0:00", clock(game));
		assertNotNull(splash(game, TextSplash.Text.TIME_EXPIRED));
		final AMicrobe white = alive(game, MicrobeWhite.class);
		hit(game, white);
		// Once the time has expired a tap no longer kills a white.
		assertFalse(white.isDead());

		Host.frames(2000);
		final Intent menu = shadowOf(game).getNextStartedActivity();
		assertEquals(MicrobeMenuActivity.class.getName(), menu.getComponent().getClassName());
		// 2 s later the menu is started with the score as the score extra, 0 here, and the game
		// finishes.
		assertEquals(0, menu.getIntExtra("score", -1));
		assertTrue(game.isFinishing());
	}

	@Test
	public void pauseMenuPlaysRestartsAndSetsTheSound() {
		final MicrobeGameActivity game = this.game();
		// The pause button at 1096, 50 opens the pause scene as a child scene.
		Host.tap(game, 1096, 50);
		assertTrue(scene(game).hasChildScene());
		Host.frames(2000);
		// The clock does not run while paused.
		assertEquals("1:00", clock(game));
		final Scene pause = scene(game).getChildScene();
		// Children 2 and 3 of the pause scene are the two sound buttons; their alphas of 0.4 and 1
		// swap with each choice.
		assertEquals(0.4f, ((Entity) pause.getChildByIndex(2)).getAlpha(), 0);
		assertEquals(1, ((Entity) pause.getChildByIndex(3)).getAlpha(), 0);

		// The tap at 680, 360 stores sounds as false in the settings, the one at 850 stores true.
		Host.tap(game, 680, 360);
		assertFalse(MenuJobsTest.settings().getBoolean("sounds", true));
		assertEquals(1, ((Entity) pause.getChildByIndex(2)).getAlpha(), 0);
		assertEquals(0.4f, ((Entity) pause.getChildByIndex(3)).getAlpha(), 0);
		Host.tap(game, 850, 360);
		assertTrue(MenuJobsTest.settings().getBoolean("sounds", false));

		// The tap at 350, 360 goes back to play, and the clock runs again.
		Host.tap(game, 350, 360);
		assertFalse(scene(game).hasChildScene());
		Host.frames(2000);
		assertEquals("0:58", clock(game));

		// The menu key opens the pause scene and closes it again, and pausing the activity opens
		// it.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(scene(game).hasChildScene());
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(scene(game).hasChildScene());
		this.controller.pause();
		assertTrue(scene(game).hasChildScene());
		this.controller.resume();

		this.hit(game, MicrobeWhite.class, 0.9f);
		// The tap at 515, 360 restarts: the pink from the 0.9 draw is gone and START shows again.
		Host.tap(game, 515, 360);
		assertFalse(scene(game).hasChildScene());
		assertEquals(0, count(game, MicrobePink.class));
		assertNotNull(splash(game, TextSplash.Text.START));
		Host.frames(1000);
		assertEquals(2, count(game, MicrobeWhite.class));
		// 1 s into the new game there are two whites and the clock reads 0:59.
		assertEquals("0:59", clock(game));
	}

	@Test
	public void restartAfterTheTimeRanOutPlaysANewGame() {
		final MicrobeGameActivity game = this.game();
		Host.frames(60100);
		// After time ran out, the menu key opens the pause scene and the restart button starts a
		// new game.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Host.tap(game, 515, 360);

		Host.frames(3000);
		assertEquals("0:57", clock(game));
		final AMicrobe white = alive(game, MicrobeWhite.class);
		hit(game, white);
		// Hits work again in the restarted game.
		assertTrue(white.isDead());
	}

	@Test
	public void backEndsTheGameWithItsScore() {
		final MicrobeGameActivity game = this.game();
		this.hit(game, MicrobeWhite.class, 0.9f);
		this.hit(game, MicrobePink.class, null);

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		final Intent menu = shadowOf(game).getNextStartedActivity();
		assertEquals(MicrobeMenuActivity.class.getName(), menu.getComponent().getClassName());
		// One pink hit scored 1, and back passes it on to the menu.
		assertEquals(1, menu.getIntExtra("score", -1));
		assertTrue(game.isFinishing());
	}

	@Test
	public void textSplashesGoBackToThePoolOfTheirRegion() {
		final MicrobeGameActivity game = this.game();
		final TextSplash start = splash(game, TextSplash.Text.START);
		this.hit(game, MicrobeWhite.class, 0.5f);
		this.hit(game, MicrobeFreeze.class, null);
		final TextSplash frozen = splash(game, TextSplash.Text.FROZEN);
		// START and FROZEN come from different sheets.
		assertNotEquals(start.getRegion(), frozen.getRegion());
		// Each splash runs 0.3 s plus 1 s plus 0.5 s, 1.8 s in all, so after 2.5 s both are
		// detached.
		Host.frames(2500);
		assertFalse(start.hasParent());
		assertFalse(frozen.hasParent());

		game.createText(0, 0, TextSplash.Text.COMBO);
		// While the background is frozen a new splash comes from the same pool as FROZEN and
		// reuses that object.
		assertSame(frozen, splash(game, TextSplash.Text.COMBO));
		game.unfreezeBackground();
		game.createText(0, 0, TextSplash.Text.TRIPLE);
		// Once unfrozen, the pool of START's region is used and its object reused.
		assertSame(start, splash(game, TextSplash.Text.TRIPLE));
	}

	@Test
	public void factoryHandsOutEachStyleResetFromItsOwnPool() {
		final MicrobeFactory factory = new MicrobeFactory(new TiledTextureRegion(1000, 1400, 10, 14), new VertexBufferObjectManager());
		for (final AMicrobe.Style style : AMicrobe.Style.values()) {
			final AMicrobe microbe = factory.create(10, 20, style);
			assertEquals(style, microbe.getType());
			microbe.die();
			microbe.magnetize();
			// The microbe is killed and magnetized before going back to its style's pool, so the
			// next create must undo both.
			factory.recycle(microbe);

			final AMicrobe again = factory.create(30, 40, style);
			// The same object comes back, alive, not magnetized, with five lives and at the new
			// position.
			assertSame(microbe, again);
			assertFalse(again.isDead());
			assertFalse(again.isMagnetized());
			assertEquals(5, again.getLifeCount());
			assertEquals(30, again.getX(), 0);
		}
		// Without a style the factory makes a white.
		assertEquals(AMicrobe.Style.WHITE, factory.create(0, 0).getType());
	}
}
