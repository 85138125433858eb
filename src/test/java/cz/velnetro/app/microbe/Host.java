package cz.velnetro.app.microbe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.BaseGameActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests do as the player and the host: touches on the game's view, the looper's clock run
 * forward, and a look at the texts and sounds.
 */
final class Host {
	private Host() {
	}

	/**
	 * Runs the frames of the given milliseconds
	 */
	static void frames(final long pMilliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMilliseconds));
	}

	/**
	 * One touch event at view pixels x, y on the activity's game view
	 */
	static void touch(final Activity pActivity, final int pAction, final float pX, final float pY) {
		final ViewGroup content = pActivity.findViewById(android.R.id.content);
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX, pY, 0);
		content.getChildAt(0).dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * A finger put down and lifted at scene coordinates x, y, through the camera's current view
	 */
	static void tap(final BaseGameActivity pActivity, final float pSceneX, final float pSceneY) {
		final float x = pSceneX - pActivity.getEngine().getCamera().getXMin();
		final float y = pSceneY - pActivity.getEngine().getCamera().getYMin();
		Host.touch(pActivity, MotionEvent.ACTION_DOWN, x, y);
		Host.touch(pActivity, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Every text below the entity
	 */
	static List<String> texts(final Entity pEntity) {
		final List<String> texts = new ArrayList<String>();
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			final Entity child = (Entity) pEntity.getChildByIndex(i);
			if (child instanceof Text) {
				texts.add(((Text) child).getText().toString());
			}
			texts.addAll(Host.texts(child));
		}
		return texts;
	}

	/**
	 * How many sounds the activity has played
	 */
	static int sounds(final BaseGameActivity pActivity) {
		final ShadowSoundPool pool = Shadow.extract(pActivity.getSoundManager().getSoundPool());
		return ReflectionHelpers.<List<?>>getField(pool, "playedSounds").size();
	}
}
