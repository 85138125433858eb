package cz.velnetro.app.microbe;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base for every pooled microbe sprite. Subclasses supply the tile ranges, default lives and
 * style. This class keeps the dead, frozen and magnetized state and pushes the physics body on
 * each scene update.
 */
public abstract class AMicrobe extends AnimatedSprite implements ICollisionAble{
	/**
	 * Animation tick of animated bubble
	 */
	protected static int ANIM_TICK_DELAY = 50;

	/**
	 * Animation tick of explosion animation
	 */
	protected static int EXPLOSION_TICK = 30;

	/**
	 * Animation ticks of frozen animated bubble
	 * It is a multiple of ANIM_TICK_DELAY
	 */
	protected static int FREEZE_TICK_MULTIPLIER = 4;

	/**
	 * Speed of frozen microbe
	 */
	protected static int FROZEN_SPEED = 3;

	/**
	 * Physics body
	 */
	private Body body = null;

	/**
	 * Has this bubble died
	 */
	private boolean dead = false;

	/**
	 * Is microbe frozen
	 */
	private boolean frozen = false;

	/**
	 * is microbe magnetized
	 */
	private boolean magnetized = false;

	/**
	 * Speed limit of microbe, above it the microbe is slowed down
	 */
	private int speed;

	/**
	 * Number how many hits microbe need to die
	 */
	protected int lifeCount;

	/**
	 * Current animation tick of this bubble, may be changed to frozenAnimTick
	 */
	protected int currentAnimTick;

	/**
	 * Entity modifier to change scale or anything of this microbe
	 */
	protected IEntityModifier modifier = null;

	/**
	 * Entity modifier to change scale or anything of this microbe when it is frozen
	 */
	protected IEntityModifier frozenModifier = null;

	/**
	 * Entity modifier to change scale or anything of this microbe
	 */
	protected IEntityModifier additionalModifier = null;

	private Vector2 velocityBackup;
	private float angularVelocityBackup;
	private int speedBackup;
	
	/**
	 * @param pX
	 * @param pY
	 * @param pTiledTextureRegion
	 * @param pVertexBufferObjectManager
	 */
	public AMicrobe(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
	
	/**
	 * Start animation
	 * @param each - Animation time
	 * @param firstTileIndex - From animation tile
	 * @param lastTileIndex - To animation tile
	 * @param loop
	 */
	public void animate(final long each, final int firstTileIndex, final int lastTileIndex, final boolean loop) {
		// The tile range includes both ends, so tiles 50 to 58 give 9 frames, each lasting 'each'
		// milliseconds.
		int animCount = (lastTileIndex - firstTileIndex) + 1;
		long[] frameDurationsCount = new long[animCount];
		for(int i=0; i<frameDurationsCount.length; i++) {
			frameDurationsCount[i] = each;
		}
		this.animate(frameDurationsCount, firstTileIndex, lastTileIndex, loop);
	}
	
	/**
	 * Needs to be called when recycling microbe from pool
	 * Reset microbe to default values
	 * Also sets new modifiers
	 */
	public void reset() {
		// Life count and tick come from subclass getters. initModifiers then registers the normal
		// modifier, so a recycled microbe starts unfrozen with its normal scale loop.
		super.reset();
		this.dead = false;
		this.frozen = false;
		this.magnetized = false;
		this.lifeCount = this.getDefaultLifeCount();
		this.currentAnimTick = this.getAnimTick();
		this.angularVelocityBackup = 0;
		this.initModifiers();
	}
	
	/**
	 * This need to be called on attach if super class is overridden
	 */
	public void initModifiers() {
		// Modifiers are created once and kept across recycles. useModifier resets them before each
		// use. The normal loop scales from 1.5 to 2 and back in one second per half.
		if(this.modifier == null){
			this.modifier = new LoopEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(1, 1.5f, 2),
					new ScaleModifier(1, 2, 1.5f)
			));
		}
		// The frozen loop covers the same scale range at half the pace, two seconds per half.
		if(this.frozenModifier == null){
			this.frozenModifier = new LoopEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(2, 1.5f, 2),
					new ScaleModifier(2, 2, 1.5f)
			));
		}
		// useModifier unregisters all three modifiers first, so repeated calls do not stack
		// copies.
		this.useModifier(this.modifier);
	}
	
	@Override
	public void onAttached() {
		super.onAttached();
		this.initModifiers();
		this.startAnimation();
	}
	
	@Override
	public void onDetached() {
		super.onDetached();
		// Removing modifiers on detach keeps a pooled instance from carrying a running scale
		// modifier into its next use.
		this.unregisterEntityModifiers();
		this.stopAnimation();
	}
	
	/**
	 * Kill microbe
	 */
	public void die(){
		// Once dead, freeze and unfreeze do nothing, and the base onHit returns false.
		this.setLifeCount(0);
		this.dead = true;
	}
	
	/**
	 * Is microbe dead
	 * @return
	 */
	public boolean isDead(){
		return this.dead;
	}
	
	public void setBody(final Body body){
		this.body = body;
	}
	
	public Body getBody(){
		return this.body;
	}
	
	/**
	 * Animation ticks, by default ANIM_TICK_DELAY
	 * @return
	 */
	public int getAnimTick(){
		return AMicrobe.ANIM_TICK_DELAY;
	}
	
	/**
	 * Get ticks of explosion animation
	 */
	public int getExplosionTick(){
		return AMicrobe.EXPLOSION_TICK;
	}
	
	/**
	 * Ticks of frozen animated bubble, by default by multiple of ANIM_TICK_DELAY
	 * @return
	 */
	public int getFrozenTick(){
		// With the default tick this is 50 * 4 = 200 ms per frame. MicrobeGreen ticks at 40,
		// giving 160.
		return getAnimTick() * AMicrobe.FREEZE_TICK_MULTIPLIER;
	}
	
	public int getLifeCount(){
		return this.lifeCount;
	}
	
	public void setLifeCount(final int lifeCount){
		this.lifeCount = lifeCount;
	}

	public int getSpeed(){
		return this.speed;
	}
	
	public void setSpeed(final int speed){
		this.speed = speed;
		// speedBackup always follows every assignment of speed.
		this.speedBackup = speed;
	}
	
	public boolean isFrozen(){
		return this.frozen;
	}

	/**
	 * Getter for modifier
	 * @return
	 */
	public IEntityModifier getModifier() {
		return this.modifier;
	}
	
	/**
	 * Set modifier of this microbe
	 * Example - scale, move, ..
	 * @param modifier
	 */
	public void setModifier(final IEntityModifier modifier){
		this.modifier = modifier;
	}

	/**
	 * Getter for frozen modifier
	 * @return
	 */
	public IEntityModifier getFrozenModifier() {
		return this.frozenModifier;
	}
	
	/**
	 * Set frozen modifier of this microbe
	 * Example - scale, move, ..
	 * @param frozenModifier
	 */
	public void setFrozenModifier(final IEntityModifier frozenModifier){
		this.frozenModifier = frozenModifier;
	}
	
	/**
	 * Getter for additional modifier
	 * @return
	 */
	public IEntityModifier getAdditionalModifier() {
		return this.additionalModifier;
	}
	
	/**
	 * Set additional modifier of this microbe
	 * Example - scale, move, ..
	 * @param additionalModifier
	 */
	public void setAdditionalModifier(final IEntityModifier additionalModifier){
		this.additionalModifier = additionalModifier;
	}
	
	/**
	 * On collision with another body, this microbe loses one life unless it is magnetized
	 */
	@Override
	public void onCollision(){
		// Lives never go below zero, and a magnetized microbe keeps all of them.
		if(this.lifeCount > 0 && !this.isMagnetized()){
			this.lifeCount--;
		}
	}

	/**
	 * Do something when this microbe is hit
	 * @return - should be removed after this?
	 */
	public boolean onHit(){
		// Subclasses use this as a guard, so a microbe reacts to a hit only while alive.
		return !this.isDead();
	}
	
	/**
	 * Freeze this microbe
	 * Please do not override standard behaviour, if you want to create new type of microbe from this
	 */
	public void freeze(){
		// Ignored when already frozen or dead, so repeated calls do not restart the animation.
		if(!this.frozen && !this.isDead()){
			this.frozen = true;
			this.currentAnimTick = this.getFrozenTick();
			this.startAnimation();
			
			if(this.frozenModifier != null){
				this.useModifier(this.frozenModifier);
			}
		}
	}

	/**
	 * UnFreeze this microbe
	 * Please do not override standard behaviour, if you want to create new type of microbe from this
	 */
	public void unfreeze(){
		if(this.frozen && !this.isDead()){
			this.frozen = false;
			this.currentAnimTick = this.getAnimTick();
			this.startAnimation();
			
			if(this.modifier != null){
				this.useModifier(this.modifier);
			}
		}
	}
	
	/**
	 * Is the microbe magnetized
	 * @return
	 */
	public boolean isMagnetized(){
		return this.magnetized;
	}
	
	/**
	 * Set microbe magnetized so it will not lose its life on collision
	 */
	public void magnetize(){
		this.magnetized = true;
	}

	/**
	 * Disable magnetization of microbe so it will lose its life on collision
	 */
	public void unmagnetize(){
		this.magnetized = false;
	}
	
	/**
	 * Applies force to the body: a fixed pull when magnetized,
	 * otherwise a braking force once the speed limit is exceeded
	 * @param pSecondsElapsed
	 */
	public void onSceneUpdate(float pSecondsElapsed) {
		// setBody must be called before the first update, because the body is used without a null
		// check.
		Body microbeBody = this.getBody();
		
		int controlSpeed = this.speed;
		
		// While frozen, the fixed FROZEN_SPEED limit replaces the microbe's own speed.
		if(this.frozen) controlSpeed = AMicrobe.FROZEN_SPEED;
		Vector2 velocity;
		
		if(this.magnetized){
			// A magnetized microbe gets a fixed push, pointing the opposite way for bombs. After
			// doubling it is (140, -40) for a bomb and (-140, 40) otherwise.
			if(this.getType() == Style.BOMB)
				velocity = Vector2Pool.obtain(70, -20);
			else
				velocity = Vector2Pool.obtain(-70, 20);
		}else{
			velocity = Vector2Pool.obtain(this.getBody().getLinearVelocity());
			// This compares the squared length with the limit. Above it the force opposes the
			// motion: velocity (10, 0) at 1/60 s becomes (-5, 0), then (-10, 0) after doubling.
			// Below the limit the force is twice the current velocity.
			if (velocity.len2() > controlSpeed) {
				velocity = velocity.mul(-1 * pSecondsElapsed * 30);
			}
		}
		microbeBody.applyForce(velocity.mul(2), microbeBody.getWorldCenter());
		// mul changes the pooled vector in place, so the same instance goes back to the pool.
		Vector2Pool.recycle(velocity);
	}
	
	/**
	 * Start animation
	 */
	public abstract void startAnimation();

	/**
	 * Explode animation
	 */
	public abstract void explodeAnimation();
	
	/**
	 * Default number of lives of this microbe
	 * @return
	 */
	public abstract int getDefaultLifeCount();
	
	/**
	 * Get style of this microbe
	 * Please add your own microbe to Style
	 * @return
	 */
	public abstract AMicrobe.Style getType();

	/**
	 * Ensure unregister entity modifiers if needed
	 * Super should be always called
	 */
	public void unregisterEntityModifiers(){
		if(this.modifier != null)
			this.unregisterEntityModifier(this.modifier);
		if(this.frozenModifier != null)
			this.unregisterEntityModifier(this.frozenModifier);
		if(this.additionalModifier != null)
			this.unregisterEntityModifier(this.additionalModifier);
	}
	
	/**
	 * Use modifier if needed
	 * @param modifier
	 * Super uses it
	 */
	public void useModifier(final IEntityModifier modifier){
		// At most one of the three modifiers runs at a time. reset restarts the given one from its
		// beginning, and it must not be null.
		this.unregisterEntityModifiers();
		modifier.reset();
		this.registerEntityModifier(modifier);
	}
	
	/**
	 * Microbe styles
	 */
	public enum Style {
		/**
		 * Each style needs its own pool in MicrobeFactory and a subclass that returns it from
		 * getType.
		 */
		WHITE, GREEN, BOMB, FREEZE, PINK, NUTCASE, MAGNET
	}
}
