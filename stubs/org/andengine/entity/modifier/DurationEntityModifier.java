package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's modifiers that last a given time (own code, written from this game's
 * calls): each frame it is told how far through its duration it is.
 */
public abstract class DurationEntityModifier implements IEntityModifier {
	private final float mDuration;
	private float mSecondsElapsed;
	private boolean mFinished;

	public DurationEntityModifier(final float pDuration) {
		this.mDuration = pDuration;
	}

	protected float getDuration() {
		return this.mDuration;
	}

	/**
	 * @param pPercentage - 0 at the start, 1 at the end
	 */
	protected abstract void onManagedUpdate(final float pPercentage, final IEntity pItem);

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (!this.mFinished) {
			this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
			this.onManagedUpdate(this.mDuration > 0 ? this.mSecondsElapsed / this.mDuration : 1, pItem);
			this.mFinished = this.mSecondsElapsed >= this.mDuration;
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFinished = false;
	}
}
