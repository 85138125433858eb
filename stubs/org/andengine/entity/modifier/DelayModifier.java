package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's DelayModifier (own code, written from this game's calls): lasts its
 * duration and changes nothing.
 */
public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration);
	}

	@Override
	protected void onManagedUpdate(final float pPercentage, final IEntity pItem) {
	}

	@Override
	public DelayModifier deepCopy() {
		return new DelayModifier(this.getDuration());
	}
}
