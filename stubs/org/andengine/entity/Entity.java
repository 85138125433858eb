package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;

/**
 * Stand-in for AndEngine's Entity (own code, written from this game's calls; nothing is drawn): a
 * place relative to its parent, a size, alpha, scale and rotation about its centre, user data,
 * children, and the entity modifiers and update handlers that run each frame. Registered with a
 * scene, it is a touch area hit-tested with its scale and rotation.
 */
public class Entity implements IEntity, ITouchArea {
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private Entity mParent;
	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;
	private float mAlpha = 1;
	private float mScale = 1;
	private float mRotation = 0;
	private Object mUserData;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setX(final float pX) {
		this.mX = pX;
	}

	public void setY(final float pY) {
		this.mY = pY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	/**
	 * @param pRotation - degrees, clockwise
	 */
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	@Override
	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public void attachChild(final Entity pEntity) {
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(final Entity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		pEntity.onDetached();
		return true;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	/**
	 * Called once attached to a parent
	 */
	public void onAttached() {
	}

	/**
	 * Called once detached from its parent
	 */
	public void onDetached() {
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/**
	 * Puts scale, rotation and alpha back
	 */
	public void reset() {
		this.mAlpha = 1;
		this.mScale = 1;
		this.mRotation = 0;
	}

	/**
	 * Called by the parent, or for a scene by the engine, each frame
	 * @param pSecondsElapsed
	 */
	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Runs the update handlers, the entity modifiers (a finished one is dropped) and the children
	 * @param pSecondsElapsed
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			entityModifier.onUpdate(pSecondsElapsed, this);
			if (entityModifier.isFinished()) {
				this.mEntityModifiers.remove(entityModifier);
			}
		}
		for (int i = 0; i < this.mChildren.size(); i++) {
			this.mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// Relative to the centre, in the parent's coordinates, then the rotation and the scale
		// undone.
		float x = pX - this.mX - this.mWidth / 2;
		float y = pY - this.mY - this.mHeight / 2;
		for (Entity parent = this.mParent; parent != null; parent = parent.mParent) {
			x -= parent.mX;
			y -= parent.mY;
		}
		final double angle = Math.toRadians(-this.mRotation);
		final float localX = (float) (x * Math.cos(angle) - y * Math.sin(angle)) / this.mScale;
		final float localY = (float) (x * Math.sin(angle) + y * Math.cos(angle)) / this.mScale;
		return new float[] { localX + this.mWidth / 2, localY + this.mHeight / 2 };
	}
}
