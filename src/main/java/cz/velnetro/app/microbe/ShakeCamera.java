package cz.velnetro.app.microbe;

import java.util.Random;

import org.andengine.engine.camera.SmoothCamera;

/**
 * Smooth camera of both activities. moveElegantlyTo glides its centre to a point at the maximum
 * velocity; shake jolts the view and then puts it back where it was.
 */
public class ShakeCamera extends SmoothCamera {
	private final Random random = new Random();

	/**
	 * Seconds of shaking left
	 */
	private float shakeDuration = 0;

	/**
	 * Largest jolt in px
	 */
	private float shakeIntensity;

	private float restCenterX;
	private float restCenterY;

	public ShakeCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight, pMaxVelocityX, pMaxVelocityY, pMaxZoomFactorChange);
	}

	/**
	 * Glide the centre to the given point
	 * @param centerX
	 * @param centerY
	 */
	public void moveElegantlyTo(final float centerX, final float centerY) {
		this.setCenter(centerX, centerY);
	}

	/**
	 * Jolt the view by up to intensity px each frame for duration seconds, then put it back
	 * @param duration
	 * @param intensity
	 */
	public void shake(final float duration, final float intensity) {
		if (this.shakeDuration <= 0) {
			this.restCenterX = this.getCenterX();
			this.restCenterY = this.getCenterY();
		}
		this.shakeDuration = duration;
		this.shakeIntensity = intensity;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (this.shakeDuration > 0) {
			this.shakeDuration -= pSecondsElapsed;
			if (this.shakeDuration > 0) {
				this.setCenterDirect(this.restCenterX + (this.random.nextFloat() * 2 - 1) * this.shakeIntensity,
						this.restCenterY + (this.random.nextFloat() * 2 - 1) * this.shakeIntensity);
			} else {
				this.setCenterDirect(this.restCenterX, this.restCenterY);
			}
		}
	}
}
