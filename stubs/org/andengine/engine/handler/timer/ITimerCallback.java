package org.andengine.engine.handler.timer;

/**
 * Stand-in for AndEngine's ITimerCallback (own code, written from this game's calls).
 */
public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
