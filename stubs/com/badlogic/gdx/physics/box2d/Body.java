package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

/**
 * Stand-in for libGDX's Box2D Body (own code, written from this game's calls): a thin wrapper that
 * hands the work to a body of the pure-Java port jbox2d, whose user data points back here.
 */
public class Body {
	private final org.jbox2d.dynamics.Body mBody;
	private Object mUserData;

	public Body(final org.jbox2d.dynamics.Body pBody) {
		this.mBody = pBody;
		pBody.setUserData(this);
	}

	public org.jbox2d.dynamics.Body getJBox2DBody() {
		return this.mBody;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	public void applyForce(final Vector2 pForce, final Vector2 pPoint) {
		this.mBody.applyForce(new Vec2(pForce.x, pForce.y), new Vec2(pPoint.x, pPoint.y));
	}

	public void applyAngularImpulse(final float pImpulse) {
		this.mBody.applyAngularImpulse(pImpulse);
	}

	public Vector2 getWorldCenter() {
		return Body.toVector2(this.mBody.getWorldCenter());
	}

	public Vector2 getLinearVelocity() {
		return Body.toVector2(this.mBody.getLinearVelocity());
	}

	public Vector2 getPosition() {
		return Body.toVector2(this.mBody.getPosition());
	}

	/**
	 * @return radians
	 */
	public float getAngle() {
		return this.mBody.getAngle();
	}

	private static Vector2 toVector2(final Vec2 pVec2) {
		return new Vector2(pVec2.x, pVec2.y);
	}
}
