/*
 * Runs one timed round of a tap game in which microbes drift inside a walled Box2D world and each
 * kind reacts differently when touched. Assets load first, then onAssetsLoaded builds a scene of
 * stacked layer entities, the HUD, the physics world, sprite pools and a one-second countdown
 * timer, and starts a game with initNewGame. Touches go through onAreaTouched, which scores hits
 * and spawns or kills microbes; the scene's per-frame update later removes dead microbes and
 * recycles finished splashes. The frozen and magnetized modes are shared state that addMicrobe
 * copies into each new microbe. When the clock runs out, the end of the time-expired splash calls
 * finishGame, which hands the score to the menu activity.
 */
package cz.velnetro.app.microbe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import cz.velnetro.app.microbe.AMicrobe.Style;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSCounter;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.adt.pool.GenericPool;

/**
 * The activity serves as its own scene touch, area touch and pause-menu listener; onAssetsLoaded
 * registers the first two and pauseScene the third.
 */
public class MicrobeGameActivity extends PreloadingGameActivity implements
		IOnSceneTouchListener, IOnAreaTouchListener,
		MenuScene.IOnMenuItemClickListener {

	
	/**
	 * FixedStepPhysicsWorld advances the simulation in fixed steps of 1/30 s, independent of the
	 * frame rate.
	 */
	public static final int PHYSICS_FPS = 30;
	/**
	 * Exclusive upper bound for the random speed in addMicrobe, so speeds run from 0 to 199.
	 */
	private static final int MAXIMUM_SPEED = 200;
	/**
	 * Starting combo; each quick green hit adds 2, so a streak goes 2, 4, 6, 8, 10, 12.
	 */
	private static final int DEFAULT_COMBO = 2;
	/**
	 * Timer ticks a freeze lasts before the timer callback ends it.
	 */
	private static final int FROZEN_DURATION = 7;
	/**
	 * Seconds a blood splash takes to fade out after its 0.1 s grow-in.
	 */
	private static final float BLOOD_SPLASH_TIME = 5f;
	/**
	 * Points taken away for touching a bomb; the score is then clamped at 0.
	 */
	private static final int BOMB_POINT = 50;

	/**
	 * This is the number of clock seconds taken per one-second timer tick: 1 normally, 0.5 while
	 * frozen. A 7-tick freeze therefore costs only 3.5 seconds of play. Each game has its own, and
	 * only freezeBackground and unfreezeBackground change it.
	 */
	private float timeTick = 1;

	/**
	 * Live microbes in insertion order; addMicrobe and removeMicrobe change it together with the
	 * items layer and the touch areas, and microbeExists scans it.
	 */
	private ArrayList<AMicrobe> microbes = new ArrayList<AMicrobe>();
	/**
	 * The five HUD stars built by createHUD, lit from the front by flashStars.
	 */
	private ArrayList<Star> stars = new ArrayList<Star>();	
	/**
	 * Number of lit stars; flashStars sets it and puts it back to 0 once all stars blink.
	 */
	private int starsOn = 0;
	/**
	 * Read from shared preferences by loadSettings; playSound plays nothing while it is false.
	 */
	private boolean isSoundEnabled = true;
	
	Random random = new Random();
	Handler handler = new Handler();
	
	/**
	 * Remaining play time; the timer lowers it by timeTick each tick and updateHUD shows it.
	 */
	private float secondsToPlay = SECONDS_TO_PLAY;
	/**
	 * secondsToPlay at the previous green hit; 0 means no green hit yet this game, which the combo
	 * check treats as a broken streak.
	 */
	private float lastHit = 0;
	private int score = 0;
	/**
	 * Ticks spent frozen so far; both unfreezeBackground and the timer put it back to 0.
	 */
	private int frozenDuration = 0;
	/**
	 * Next blood tile to show; createBloodSplash cycles it through the sheet's tiles.
	 */
	private int lastSplashIndex = 0;
	private int combo = 0;
	
	/**
	 * Set by magnetizeBackground, cleared by unmagnetizeBackground, and copied into each new
	 * microbe by addMicrobe.
	 */
	private boolean magnetized = false;
	/**
	 * Set when time runs out, which makes the timer callback do nothing; initNewGame clears it.
	 */
	private boolean isEnd = false;

	/**
	 * Child indices of the empty container entities that onAssetsLoaded attaches in this order, so
	 * a higher layer draws above a lower one; LAYER_COUNT is how many are created (6).
	 */
	private static final int LAYER_BACKGROUND = 0;
	private static final int LAYER_BLOOD = LAYER_BACKGROUND + 1;
	private static final int LAYER_ITEMS = LAYER_BLOOD + 1;
	private static final int LAYER_FOREGROUND = LAYER_ITEMS + 1;
	private static final int LAYER_HUD = LAYER_FOREGROUND + 1;
	private static final int LAYER_OTHER = LAYER_HUD + 1;
	private static final int LAYER_COUNT = LAYER_OTHER + 1;

	private static final int SECONDS_TO_PLAY = 60;

	/**
	 * RatioResolutionPolicy keeps this 1200x720 view at its 5:3 aspect on any screen.
	 */
	private static final int CAMERA_WIDTH = 1200;
	private static final int CAMERA_HEIGHT = 720;

	private ShakeCamera camera;
	private Scene mScene;

	public static float mGravityX;
	public static float mGravityY;

	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private ITextureRegion mBackgroundTextureRegion;
	private SpriteBackground background;

	/**
	 * Frozen backdrop sprites are attached to the background and foreground layers only while
	 * frozen; the backdrop having a parent is what isFrozenBackground reports.
	 */
	private BitmapTextureAtlas mFrozenBackgroundTextureAtlas;
	private ITextureRegion mFrozenBackgroundTextureRegion;
	private Sprite frozenBackground;
	
	private BitmapTextureAtlas mFrozenForegroundTextureAtlas;
	private ITextureRegion mFrozenForegroundTextureRegion;
	private Sprite frozenForeground;


	/**
	 * Sheet split into 10 columns by 14 rows in assetsToLoad and handed to MicrobeFactory.
	 */
	private BitmapTextureAtlas mMicrobeTextureAtlas;
	private TiledTextureRegion mMicrobeTextureRegion;
	
	private BitmapTextureAtlas mBloodSplashTextureAtlas;
	private TiledTextureRegion mBloodSplashTextureRegion;
	
	/**
	 * Both text sheets have seven rows; createText picks the pool, and so the sheet, from the
	 * frozen state.
	 */
	private BitmapTextureAtlas mTextSplashTextureAtlas;
	private TiledTextureRegion mTextSplashTextureRegion;

	private BitmapTextureAtlas mFrozenTextSplashTextureAtlas;
	private TiledTextureRegion mFrozenTextSplashTextureRegion;
	
	private ITextureRegion mRestartTextureRegion;
	private ITextureRegion mPlayIconTextureRegion;
	private ITextureRegion mPauseIconTextureRegion;
	private ITextureRegion mSoundOnTextureRegion;
	private ITextureRegion mSoundOffTextureRegion;
	private ITextureRegion mMagnetBackgroundTextureRegion;
	private BitmapTextureAtlas mMagnetBackgroundTextureAtlas;

	private BitmapTextureAtlas mMicrobeIconTextureAtlas;
	private TiledTextureRegion mStarTextureRegion;
	private ITextureRegion mMicrobeIconTextureRegion;
	private Font textFont;
	private Text scoreText;
	private Text timeText;
	/**
	 * Registered as a touch area in createHUD; onAreaTouched compares the touched area with it to
	 * open the pause menu.
	 */
	Sprite pause;

	/**
	 * Builds microbes of a given style and takes them back through recycle.
	 */
	private MicrobeFactory targetFactory;


	/**
	 * Rebuilt each time pauseScene runs; onMenuItemClicked dims the inactive one to alpha 0.4.
	 */
	private SpriteMenuItem soundOn;
	private SpriteMenuItem soundOff;

	private PhysicsWorld mPhysicsWorld;
	private BloodSplashPool mBloodSplashPool;
	private TextSplashPool mTextSplashPool;
	private TextSplashPool mTextSplashFrozenPool;
	private Sound soundBomb;
	private Sound soundMenuClick;
	private Sound soundSmash;
	private Sound soundEndGame;
	private Sound soundPinkRed;
	private Sound soundFrozen;
	private Sound soundTriple;
	private Sound soundCombo;
	private Sound soundWhite;
	/**
	 * One-second repeating timer that drives the clock, the freeze length and the end of the game.
	 */
	private TimerHandler gameTimeHandler;

	@Override
	public EngineOptions createEngineOptions() {
		// The camera is kept so bomb hits can shake it and splashes can be centred on it.
		camera = new ShakeCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,10, 10, 1);
		// Full screen with a fixed landscape orientation.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), camera);

		// getSoundManager in assetsToLoad needs the engine to be created with sound enabled.
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	/**
	 * Loads each texture atlas, sound and font before the scene exists; each atlas is loaded only
	 * after all its regions are placed on it.
	 */
	@Override
	public void assetsToLoad() {

		// Needed so a bomb hit can call mEngine.vibrate.
		mEngine.enableVibrator(this);

		// Texture asset names below are relative to gfx/ in the assets folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mBackgroundTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1200, 1200,TextureOptions.BILINEAR);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this,"background.jpg", 0, 0);
		mBackgroundTextureAtlas.load();

		mFrozenBackgroundTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1200, 1200,TextureOptions.BILINEAR);
		mFrozenBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFrozenBackgroundTextureAtlas, this,"f_bg.jpg", 0, 0);
		mFrozenBackgroundTextureAtlas.load();
		
		mFrozenForegroundTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1200, 1200,TextureOptions.BILINEAR);
		mFrozenForegroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFrozenForegroundTextureAtlas, this,"f_fg.png", 0, 0);
		mFrozenForegroundTextureAtlas.load();

		mMicrobeTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1400,1400, TextureOptions.BILINEAR);
		// A 10 by 14 grid gives 140 tiles for all microbe styles and their animations.
		mMicrobeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMicrobeTextureAtlas, this,"microbe.png", 0, 0, 10, 14);
		mMicrobeTextureAtlas.load();
		
		mBloodSplashTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 800,800, TextureOptions.BILINEAR);
		// Five tiles laid side by side, picked in turn by createBloodSplash.
		mBloodSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBloodSplashTextureAtlas, this,"blood.png", 0, 0, 5, 1);
		mBloodSplashTextureAtlas.load();

		mTextSplashTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1200,1200, TextureOptions.BILINEAR);
		// Seven rows, one image per splash.
		mTextSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextSplashTextureAtlas, this,"text.png", 0, 0, 1, 7);
		mTextSplashTextureAtlas.load();

		mFrozenTextSplashTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1200,1200, TextureOptions.BILINEAR);
		mFrozenTextSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mFrozenTextSplashTextureAtlas, this,"text_f.png", 0, 0, 1, 7);
		mFrozenTextSplashTextureAtlas.load();
		
		// One atlas holds the icon, the buttons and the star; each region starts at its own x
		// offset along the top row so they do not overlap.
		mMicrobeIconTextureAtlas = new BitmapTextureAtlas(getTextureManager(),1400,1400, TextureOptions.BILINEAR);
		mMicrobeIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMicrobeIconTextureAtlas, this, "icon.png", 0, 0);
		mPauseIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMicrobeIconTextureAtlas, this, "pause.png", 170, 0);
		mPlayIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMicrobeIconTextureAtlas, this, "play.png", 380, 0);
		mRestartTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMicrobeIconTextureAtlas, this, "start.png", 550, 0);
		mSoundOffTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMicrobeIconTextureAtlas, this, "off.png", 720, 0);
		mSoundOnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMicrobeIconTextureAtlas, this, "sound.png", 890, 0);
		// The star is a two-column tiled region.
		mStarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMicrobeIconTextureAtlas, this, "star.png", 1060, 0, 2, 1);
		mMicrobeIconTextureAtlas.load();

		// Sound asset names below are relative to mfx/.
		SoundFactory.setAssetBasePath("mfx/");

		// An IOException is only printed; sounds after the failing one are not loaded.
		try {			
			soundBomb = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(),"bomba.ogg");
			soundMenuClick = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(),"menu.ogg");
			soundSmash = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(),"rozmacknuti.ogg");
			
			soundEndGame = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(),"konec_hry.ogg");
			// Some sounds are made quieter; combo plays at 0.1 and end of game at 0.5.
			soundEndGame.setVolume(0.5f);
			soundPinkRed = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(),"konec_ruzove_a_cervene.ogg");
			
			soundFrozen = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(),"frozen.ogg");

			soundTriple = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(),"tripl.ogg");
			soundTriple.setVolume(0.5f);
			soundCombo = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(),"combo.ogg");
			soundCombo.setVolume(0.1f);
			soundWhite = SoundFactory.createSoundFromAsset(getSoundManager(), getApplicationContext(),"bila_microba.ogg");
			soundWhite.setVolume(0.2f);

		} catch (final IOException e) {
			e.printStackTrace();
		}

		FontFactory.setAssetBasePath("font/");
		// score.ttf at size 32, antialiased and white, drawn into a 512x512 texture.
		textFont = FontFactory.createFromAsset(getFontManager(),getTextureManager(), 512, 512, TextureOptions.BILINEAR,getAssets(), "score.ttf", 32, true, Color.WHITE);
		textFont.load();

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Builds the game scene. The layers must exist before createHUD and createPhysicsWorld use
	 * them, and initNewGame runs last because it needs the pools and the factory.
	 */
	@Override
	public Scene onAssetsLoaded() {

		final FPSCounter fpsCounter = new FPSCounter();
		// The FPS counter is registered with the engine.
		mEngine.registerUpdateHandler(fpsCounter);

		// Scene subclass whose per-frame update applies the game rules after the children and the
		// physics have updated.
		mScene = new Scene() {
			protected void onManagedUpdate(float pSecondsElapsed) {				
				super.onManagedUpdate(pSecondsElapsed);				

				// unmagnetize if no more green mob exists
				if (isMagnetizedBackground()&& !microbeExists(Style.GREEN))
					unmagnetizeBackground();

				// if no more mobs exists add two white
				if (!microbeExists(Style.WHITE)&& !microbeExists(Style.GREEN)
						&& !microbeExists(Style.PINK)) {
					// This check runs each frame, so two whites appear at the centre as soon as
					// the last white, green and pink are gone.
					addMicrobe(camera.getCenterX(), camera.getCenterY(),AMicrobe.Style.WHITE);
					addMicrobe(camera.getCenterX(), camera.getCenterY(),AMicrobe.Style.WHITE);
				}

				// update microbes onscene
				for (int i = 0; i < this.getChildByIndex(LAYER_ITEMS)
						.getChildCount(); i++) {
					// The items layer is walked by child index and only AMicrobe children are
					// updated.
					if (this.getChildByIndex(LAYER_ITEMS).getChildByIndex(i) instanceof AMicrobe) {
						AMicrobe item = (AMicrobe) this.getChildByIndex(LAYER_ITEMS).getChildByIndex(i);

						// call onSceneUpdate method for every microbe on
						// scene
						item.onSceneUpdate(pSecondsElapsed);

						// A dead microbe is removed only once its animation has stopped, so its
						// death animation plays out before its body is destroyed.
						if (item.isAnimationRunning() == false) {
							if (item.isDead()) {
								// A removal shrinks the child list, so the scan starts over near
								// the front rather than running on with shifted indices.
								removeMicrobe(i);
								i = 0;
							}
						}
					}
				}

				// clean up text splashes
				for (int i = 0; i < this.getChildByIndex(LAYER_FOREGROUND).getChildCount(); i++) {
					// Text splashes that createText's modifier marked detachable are returned to
					// the pool matching their texture region, then detached.
					IEntity e = this.getChildByIndex(LAYER_FOREGROUND)
							.getChildByIndex(i);
					if (e instanceof TextSplash) {
						TextSplash sp = (TextSplash) e;
						if (sp.isDetachable()) {
							if (sp.getRegion().equals(
									mFrozenTextSplashTextureRegion))
								mTextSplashFrozenPool.recyclePoolItem(sp);
							else
								mTextSplashPool.recyclePoolItem(sp);
							sp.detachSelf();
							i = 0;
						}
					}
				}

				// clean blood splashes
				for (int i = 0; i < this.getChildByIndex(LAYER_BLOOD).getChildCount(); i++) {
					// The blood layer holds only sprites from createBloodSplash, whose user data
					// turns true once their fade ends.
					TiledSprite e = (TiledSprite) this.getChildByIndex(
							LAYER_BLOOD).getChildByIndex(i);
					if ((Boolean) e.getUserData()) {
						mBloodSplashPool.recyclePoolItem(e);
						e.detachSelf();
						i = 0;
					}
				}
			}
		};

		// The scene's touch listeners are set to this activity.
		mScene.setOnSceneTouchListener(this);
		mScene.setOnAreaTouchListener(this);

		// Six empty entities serve as the draw layers.
		for (int i = 0; i < LAYER_COUNT; i++) {
			mScene.attachChild(new Entity());
		}

		// The normal backdrop is the scene background; the frozen backdrop is drawn over it as a
		// sprite on layer 0.
		background = new SpriteBackground(new Sprite(0, 0,
				mBackgroundTextureRegion, getVertexBufferObjectManager()));
		mScene.setBackground(background);
		
		
		// The frozen sprites are created once and reused; only freezeBackground attaches them.
		frozenBackground = new Sprite(0, 0,mFrozenBackgroundTextureRegion, getVertexBufferObjectManager());
		frozenForeground = new Sprite(0, 0,mFrozenForegroundTextureRegion, getVertexBufferObjectManager());

		createHUD();
		createPhysicsWorld();

		// The factory shares the microbe sheet and the VBO manager for each microbe it builds.
		targetFactory = new MicrobeFactory(mMicrobeTextureRegion, getVertexBufferObjectManager());

		// One pool for blood and one for each text sheet, so recycled splashes keep the right
		// texture.
		mBloodSplashPool = new BloodSplashPool(); 
		mTextSplashPool = new TextSplashPool(mTextSplashTextureRegion); 
		mTextSplashFrozenPool = new TextSplashPool(mFrozenTextSplashTextureRegion);

		
		// The timer is registered on the scene, so it stops while the pause menu blocks scene
		// updates.
		gameTimeHandler = new TimerHandler(1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!isEnd) {
					// Frozen ticks are counted here; together with the reduced timeTick this sets
					// how long a freeze lasts.
					if (isFrozenBackground()) {
						frozenDuration++;
					}
					
					// Unfreeze background backdrop to normal
					if (frozenDuration == FROZEN_DURATION) {
						// Reaching FROZEN_DURATION ticks ends the freeze.
						unfreezeBackground();
						frozenDuration = 0;
					}

					// count down time
					secondsToPlay -= timeTick;

					// check if we run out of time
					if (secondsToPlay <= 0 && !isEnd) {
						// Once isEnd is set, later ticks do nothing; the TIME_EXPIRED splash calls
						// finishGame when its animation ends, and removing the area listener stops
						// both microbe hits and the pause button.
						isEnd = true;
						playSound(soundEndGame);
						createText(camera.getCenterX(), camera.getCenterY(),TextSplash.Text.TIME_EXPIRED);
						mScene.setOnAreaTouchListener(null);						
						
					}

					// update game item in HUD
					updateHUD();
				}

			}
		});
		
		// The clock is attached to the scene rather than the engine.
		mScene.registerUpdateHandler(gameTimeHandler);

		// Reads the sound preference before the first game starts.
		loadSettings();

		initNewGame();

		return mScene;
	}

	/**
	 * Puts everything back to a fresh game; used when the scene is built and by the restart menu
	 * item.
	 */
	private void initNewGame() {

		// reset microbes list
		for (int i = 0; i < microbes.size(); i++) {
			// removeMicrobe shifts the list, so i is set to -1 and the loop increment brings it
			// back to 0, emptying the list from the front.
			removeMicrobe(i);
			// restart from the first item after the increment
			i = -1;
		}

		// clean up text splashes
		for (int i = 0; i < mScene.getChildByIndex(LAYER_FOREGROUND).getChildCount(); i++) {
			IEntity e = mScene.getChildByIndex(LAYER_FOREGROUND).getChildByIndex(i);
			if (e instanceof TextSplash) {
				TextSplash sp = (TextSplash) e;
				sp.detachSelf();
				// Each splash goes back to the pool for its own texture region.
				if (sp.getRegion().equals(mFrozenTextSplashTextureRegion))
					mTextSplashFrozenPool.recyclePoolItem(sp);
				else
					mTextSplashPool.recyclePoolItem(sp);
				i = 0;
			}
		}

		// clean blood splashes
		for (int i = 0; i < mScene.getChildByIndex(LAYER_BLOOD).getChildCount(); i++) {
			// Blood splashes are recycled whether or not their fade has finished.
			TiledSprite e = (TiledSprite) mScene.getChildByIndex(LAYER_BLOOD).getChildByIndex(i);
			e.detachSelf();
			mBloodSplashPool.recyclePoolItem(e);
			i = 0;
		}

		// turn off stars
		flashStars(0);

		// update game items based on init variables
		secondsToPlay = SECONDS_TO_PLAY;
		// The round's score and timing state are reset for the new game.
		score = 0;
		lastHit = 0;
		// With lastHit at 0, the next green hit starts a new combo instead of extending one.
		combo = DEFAULT_COMBO;
		// A game whose time ran out gets its clock and touches back.
		isEnd = false;
		// The area listener is registered again here after a time-out removed it.
		mScene.setOnAreaTouchListener(this);

		// Both calls do nothing when their mode is not active.
		unmagnetizeBackground();

		unfreezeBackground();

		// add START text
		createText(camera.getCenterX(), camera.getCenterY(),TextSplash.Text.START);
	}

	/**
	 * Zero gravity, and bodies are not allowed to sleep, so microbes keep moving.
	 */
	protected void createPhysicsWorld() {
		mPhysicsWorld = new FixedStepPhysicsWorld(PHYSICS_FPS, new Vector2(
				0.0f, 0.0f), false);

		// Only a contact between a collision-able body and a body that is not one (a wall) calls
		// onCollision; contacts between two microbes are skipped.
		mPhysicsWorld.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				final Body bodyA = contact.getFixtureA().getBody();
				final Body bodyB = contact.getFixtureB().getBody();

				if ((bodyA.getUserData() instanceof ICollisionAble)
						&& (bodyB.getUserData() instanceof ICollisionAble))
					return;

				if (bodyA.getUserData() instanceof ICollisionAble) {
					ICollisionAble o = (ICollisionAble) bodyA.getUserData();
					o.onCollision();
				}
				if (bodyB.getUserData() instanceof ICollisionAble) {
					ICollisionAble o = (ICollisionAble) bodyB.getUserData();
					o.onCollision();
				}
			}

			@Override
			public void endContact(Contact contact) {

			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {

			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

			}
		});

		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
		// Four 2-pixel rectangles just outside the camera edges serve as walls; they are never
		// attached to the scene and only give size and position to the static bodies.
		final Rectangle ground = new Rectangle(0, CAMERA_HEIGHT, CAMERA_WIDTH,2, vertexBufferObjectManager);

		final Rectangle roof = new Rectangle(0, -2, CAMERA_WIDTH, 2,vertexBufferObjectManager);
		final Rectangle left = new Rectangle(-2, 0, 2, CAMERA_HEIGHT,vertexBufferObjectManager);
		final Rectangle right = new Rectangle(CAMERA_WIDTH, 0, 2, CAMERA_HEIGHT,vertexBufferObjectManager);

		// Walls have density 1, elasticity 0 and friction 1.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0,1);
		PhysicsFactory.createBoxBody(mPhysicsWorld, ground,BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, roof,BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, left,BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, right,BodyType.StaticBody, wallFixtureDef);

		// The world is stepped by scene updates, so physics stops while the pause menu blocks
		// them.
		mScene.registerUpdateHandler(mPhysicsWorld);

	}

	/**
	 * Attaches the icon, the pause button, the score and time texts and five stars.
	 */
	public void createHUD() {
				
		Sprite icon = new Sprite(0,0, mMicrobeIconTextureRegion,getVertexBufferObjectManager());
		mScene.getChildByIndex(LAYER_HUD).attachChild(icon);
		
		
		pause = new Sprite(992,0, mPauseIconTextureRegion,getVertexBufferObjectManager());
		mScene.getChildByIndex(LAYER_HUD).attachChild(pause);
		// The pause button must be a touch area to reach onAreaTouched.
		mScene.registerTouchArea(pause);
		
		// Room for 12 characters, so "Score: " leaves five digits.
		scoreText = new Text(160, 40, textFont, "Score: 0", 12,	new TextOptions(HorizontalAlign.LEFT),getVertexBufferObjectManager());
		// Grows from scale 1 to 2 over 0.1 s and stays at double size.
		scoreText.registerEntityModifier(new ScaleModifier(0.1f, 1, 2));
		mScene.getChildByIndex(LAYER_HUD).attachChild(scoreText);
				        
		// Five characters fit the m:ss form, such as "1:00".
		timeText = new Text(1120, 40, textFont, "1:00", 5,new TextOptions(HorizontalAlign.RIGHT), getVertexBufferObjectManager());
		timeText.registerEntityModifier(new ScaleModifier(0.1f, 1, 2));
		mScene.getChildByIndex(LAYER_HUD).attachChild(timeText);

		for (int i = 0; i < 5; i++) {
			// Stars sit 60 px apart from x 650 and are attached to the scene root after the
			// layers, so they draw above them.
			Star s = new Star(650 + i * 60, 20, mStarTextureRegion,getVertexBufferObjectManager());
			s.switchOff();
			stars.add(s);
			mScene.attachChild(s);
		}	
	}
	
	/**
	 * Formats secondsToPlay as m:ss: 60 gives "1:00", 59.5 gives "0:59" and 5 gives "0:05".
	 */
	public void updateHUD()
	{
		String time = ((int) (secondsToPlay / 60))+ ":";
		int seconds = (int) ((secondsToPlay) % 60);
		if (seconds > 9)
			time += seconds;
		else
			time += "0" + seconds;

		scoreText.setText("Score: " + score);
		timeText.setText(time);
	}	
	
	/**
	 * Lights the first count stars; when count equals the number of stars, all of them blink
	 * instead and starsOn goes back to 0, so the next combo starts over at one star. flashStars(0)
	 * turns all stars off.
	 */
	public void flashStars(int count) {

		for (int i = 0; i < count; i++) {
			// Blinking happens only when all stars are requested at once.
			if (count == stars.size())
				stars.get(i).blink();
			else
				stars.get(i).switchOn();
		}

		starsOn = count;
		// if all stars are flashing, set counter to ZERO
		if (starsOn == stars.size())
			starsOn = 0;

		// Stars past count are switched off.
		for (int i = count; i < stars.size(); i++) {
			stars.get(i).switchOff();
		}
	}

	/**
	 * Shows a blood splash at the hit position and leaves it for the update loop to recycle.
	 */
	protected void createBloodSplash(float x, float y) {
		final TiledSprite splash = mBloodSplashPool.obtainPoolItem();
		// Pooled sprites keep state from their last use, so they are reset and flagged false
		// first; the update loop recycles only sprites whose flag is true.
		splash.reset();
		splash.setUserData(false);
		splash.setCurrentTileIndex(lastSplashIndex);
		splash.setPosition(x, y);
		// With five tiles the index runs 0, 1, 2, 3, 4, 0.
		lastSplashIndex++;
		if (lastSplashIndex >= mBloodSplashTextureRegion.getTileCount())
			lastSplashIndex = 0;

		// Grows from 0 to full size in 0.1 s, then fades out over 5 s, 5.1 s in all.
		final SequenceEntityModifier entityModifier = new SequenceEntityModifier(
				new ScaleModifier(0.1f, 0, 1), new AlphaModifier(
						BLOOD_SPLASH_TIME, 1, 0)) {

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Marks the splash for recycling by the update loop.
				pItem.setUserData(true);
			}
		};

		splash.registerEntityModifier(entityModifier);
		mScene.getChildByIndex(LAYER_BLOOD).attachChild(splash);
	}

	/**
	 * Shows a text splash centred on (x, y), using the frozen sheet while frozen.
	 */
	protected void createText(float x, float y, TextSplash.Text text) {
		TextSplash s;
		if (isFrozenBackground())
			s = mTextSplashFrozenPool.obtainPoolItem();
		else
			s = mTextSplashPool.obtainPoolItem();

		s.reset();
		s.setText(text);
		s.initModifier();
		// Centring uses the normal sheet's size for both pools.
		s.setPosition(x - mTextSplashTextureRegion.getWidth() / 2, y- mTextSplashTextureRegion.getHeight() / 2);
		if (s.getModifier() != null) {
			// A deep copy gives each splash its own modifier, wrapped so its end can run the code
			// below.
			SequenceEntityModifier entityModifier = new SequenceEntityModifier(s.getModifier().deepCopy()) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					TextSplash ts = (TextSplash) pItem;
					// Lets the update loop recycle the splash; when the splash is TIME_EXPIRED,
					// finishing its animation also ends the game.
					ts.setCanDetach(true);
					// if no more time to play title "time is up" appeared and
					// is no more on screen - finish game
					if (ts.getText().equals(TextSplash.Text.TIME_EXPIRED))
						finishGame();
				}
			};
			s.setModifier(entityModifier);
		}
		mScene.getChildByIndex(LAYER_FOREGROUND).attachChild(s);
	}

	/**
	 * Opens the menu activity with the final score as "score" and finishes this activity.
	 */
	protected void finishGame() {
		final Intent i = new Intent(MicrobeGameActivity.this,MicrobeMenuActivity.class);
		i.putExtra("score", score);
		startActivity(i);

		MicrobeGameActivity.this.finish();
	}

	/**
	 * Acts only on action down and consumes any down on a registered area, even one that does
	 * nothing.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,ITouchArea pTouchArea, float pTouchAreaLocalX,float pTouchAreaLocalY) {
		boolean result = false;

		if (pSceneTouchEvent.isActionDown()) {

			if (pTouchArea  instanceof AMicrobe)
			{
				AMicrobe hitMicrobe = (AMicrobe) pTouchArea;
				
				// Only a hit that the microbe's onHit accepts has an effect; the touch is consumed
				// either way.
				if (hitMicrobe.onHit() == true) {

					if (hitMicrobe instanceof MicrobeWhite) {
						playSound(soundWhite);
						
						// Splits one roll: 0.8 and up gives a pink unless one exists, in which
						// case the roll falls to white; 0.6 up to 0.8 gives white; 0.4 up to 0.6
						// gives a freeze unless one exists or the game is frozen, in which case it
						// falls to bomb; 0.2 up to 0.4 gives a bomb; below 0.2 gives a green.
						float rnd = random.nextFloat();

						// add Pink microbe if it's not already in game,
						// otherwise add only WHITE
						// 20%
						if (rnd >= 0.8f && !microbeExists(Style.PINK)) {
							addMicrobe(hitMicrobe.getX(), hitMicrobe.getY(),AMicrobe.Style.PINK);
						}
						// 40%
						else if (rnd >= 0.6f)
							addMicrobe(hitMicrobe.getX(), hitMicrobe.getY(),AMicrobe.Style.WHITE);
						// 20%
						else if (rnd >= 0.4f && !microbeExists(Style.FREEZE) && !isFrozenBackground()) 
							addMicrobe(hitMicrobe.getX(), hitMicrobe.getY(), AMicrobe.Style.FREEZE);
						// 20%
						else if (rnd >= 0.2f)
							addMicrobe(hitMicrobe.getX(), hitMicrobe.getY(), AMicrobe.Style.BOMB);
						// 20%
						else
							addMicrobe(hitMicrobe.getX(), hitMicrobe.getY(),AMicrobe.Style.GREEN);
					}
					else if (hitMicrobe instanceof MicrobeGreen) {						
						// a hit within a second of the previous one raises the combo
						if (((lastHit - secondsToPlay) <= 1) && lastHit != 0)
						{
							// The clock changes only once per tick, so the gap is whole ticks:
							// lastHit 40 and now 39 gives 1, which extends the combo, while 38
							// resets it.
							combo += 2;
						}
						else
						{
							combo = DEFAULT_COMBO;
						}
						
						// The hit time is stored for the next combo check.
						lastHit = secondsToPlay;

						// Combo 6 or 8 gives 50 extra; a third quick hit (combo 6) scores 50 + 6 =
						// 56.
						if (combo >= 6 && combo <= 8) {
							score += 50;
							playSound(soundTriple);
							createText(hitMicrobe.getX(), hitMicrobe.getY(),TextSplash.Text.TRIPLE);
							
						}
						else if (combo >= 10) {
							// Combo 10 and up gives 100 extra and lights one more star.
							score += 100;
							playSound(soundCombo);
							createText(hitMicrobe.getX(), hitMicrobe.getY(),TextSplash.Text.COMBO);
							//flash star if not on max
							if (starsOn < stars.size() - 1)
								flashStars(++starsOn);
							else {
								// With five stars, hits from starsOn 0 to 3 light stars one to
								// four; the next one makes all five blink, adds 500 and puts
								// starsOn back to 0.
								flashStars(stars.size());
								score += 500;
								createText(camera.getCenterX(),camera.getCenterY(), TextSplash.Text.STARS);
							}
						}

						// Only at exactly 12 is a special spawned: nextInt(10) <= 5 is true for 6
						// of 10 values, so a nutcase comes 60% of the time and a magnet 40%.
						if (combo == 12 && !isMagnetizedBackground()) {

							if (random.nextInt(10) <= 5)
								addMicrobe(camera.getCenterX(),
										camera.getCenterY(),
										AMicrobe.Style.NUTCASE);
							else
								addMicrobe(camera.getCenterX(),
										camera.getCenterY(),
										AMicrobe.Style.MAGNET);

						}

						playSound(soundSmash);
						
						// The combo value itself is added last, on top of any bonus.
						score += combo;
						
						updateHUD();

						createBloodSplash(hitMicrobe.getX(), hitMicrobe.getY());

					}
					else if (hitMicrobe instanceof MicrobeFreeze) {

						// Freezes the mode first, then every other live microbe; microbes added
						// later are frozen by addMicrobe.
						freezeBackground();

						for (int i = 0; i < microbes.size(); i++) {
							AMicrobe item = microbes.get(i);
							if (!item.equals(hitMicrobe))
								item.freeze();
						}
					}
					else if (hitMicrobe instanceof MicrobeBomb) {
						// hitting a bomb explodes all other microbes
						mEngine.vibrate(50);

						// update stars count - set stars to zero
						flashStars(0);
						// A bomb also clears the stars and resets the combo.
						playSound(soundBomb);

						combo = DEFAULT_COMBO;

						score -= BOMB_POINT;
						if (score < 0)
							score = 0;

						// shake camera for effect
						camera.shake(0.5f, 20.0f);

						// explode/animate all other microbes
						for (int i = 0; i < microbes.size(); i++) {
							AMicrobe item = microbes.get(i);

							// don't animate the one I click on

							if (!item.equals(hitMicrobe)) {

								// Whites blow up with tiles 10 to 19 of their sheet, played once;
								// other kinds use their own explodeAnimation.
								if (item instanceof MicrobeWhite)
									item.animate(AMicrobe.EXPLOSION_TICK, 10, 19, false);
								else
									item.explodeAnimation();
								// die only marks the microbe; the update loop removes it after its
								// animation stops.
								item.die();
							}
						}

						// generate bomb text
						createText(hitMicrobe.getX(), hitMicrobe.getY(),
								TextSplash.Text.BOMB);

						unfreezeBackground();
					}
					else if (hitMicrobe instanceof MicrobePink) {
						// A pink with no lives left plays the pink-red sound, otherwise the white
						// sound.
						if (hitMicrobe.getLifeCount() == 0)
							playSound(soundPinkRed);
						else
							playSound(soundWhite);

						score += 1;
						addMicrobe(hitMicrobe.getX(), hitMicrobe.getY(),AMicrobe.Style.GREEN);
					}
					else if (hitMicrobe instanceof MicrobeNutcase) {
						playSound(soundPinkRed);
						// turn bombs into green microbes
						for (int i = 0; i < microbes.size(); i++) {
							AMicrobe item = microbes.get(i);
							// The loop bound grows as greens are added, but new greens are not
							// bombs, so the loop ends.
							if (item instanceof MicrobeBomb) {
								item.explodeAnimation();
								item.die();
								addMicrobe(item.getX(), item.getY(),AMicrobe.Style.GREEN);
							}
						}
					}
					else if (hitMicrobe instanceof MicrobeMagnet) {
						playSound(soundPinkRed);
						// turn microbes into green microbes
						magnetizeBackground();
						// magnetized is already set, so each green added here is magnetized by
						// addMicrobe; the touched magnet is neither bomb nor green, so it is
						// replaced too.
						for (int i = 0; i < microbes.size(); i++) {
							AMicrobe item = microbes.get(i);
							if (item.getType() != AMicrobe.Style.BOMB&& item.getType() != AMicrobe.Style.GREEN) {
								item.explodeAnimation();
								item.die();
								addMicrobe(item.getX(), item.getY(),AMicrobe.Style.GREEN);
								
							}
						}

						// add additional 5 green - to create better effect on
						// screen
						addMicrobe(hitMicrobe.getX(), hitMicrobe.getY(),AMicrobe.Style.GREEN);
						addMicrobe(hitMicrobe.getX(), hitMicrobe.getY(),AMicrobe.Style.GREEN);
						addMicrobe(hitMicrobe.getX(), hitMicrobe.getY(),AMicrobe.Style.GREEN);
						addMicrobe(hitMicrobe.getX(), hitMicrobe.getY(),AMicrobe.Style.GREEN);
						addMicrobe(hitMicrobe.getX(), hitMicrobe.getY(),AMicrobe.Style.GREEN);
					}
				}

			}
			else if (pTouchArea.equals(pause))
			{
				playSound(soundMenuClick);
				pauseGame();
			}
			
			
			// Any action down on a touch area is consumed, even if nothing happened.
			result = true;
		}

		return result;
	}

	/**
	 * Linear scan of the live microbes, stopping at the first match.
	 */
	public boolean microbeExists(AMicrobe.Style type) {
		boolean result = false;

		for (AMicrobe i : microbes)
			if (i.getType() == type) {
				result = true;
				break;
			}

		return result;
	}

	/**
	 * Sets the mode and shows the FROZEN splash once; microbes already live are left as they are,
	 * and only later ones are magnetized through addMicrobe.
	 */
	public void magnetizeBackground() {

		if (magnetized == false) {
			magnetized = true;

			// show text only when it's not already set
			createText(camera.getCenterX(), camera.getCenterY(),TextSplash.Text.FROZEN);

		}
	}

	public boolean isMagnetizedBackground() {
		return magnetized;
	}

	/**
	 * Clears the mode and unmagnetizes every live microbe; does nothing if not magnetized.
	 */
	public void unmagnetizeBackground() {
		if (magnetized) {
			magnetized = false;

			// unmagnetize all microbes
			for (AMicrobe i : microbes) {
				i.unmagnetize();
			}

		}
	}

	/**
	 * The backdrop's parent is the guard, so a second freeze while frozen changes nothing and does
	 * not restart frozenDuration.
	 */
	public void freezeBackground() {

		if (frozenBackground.hasParent() == false) {
			
			timeTick = 0.5f;
			

			playSound(soundFrozen);
			// The backdrop goes on layer 0 over the scene background, the foreground overlay on
			// the foreground layer above the microbes.
			mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(frozenBackground);
			mScene.getChildByIndex(LAYER_FOREGROUND).attachChild(frozenForeground);

			// Called after attaching, so createText sees the frozen state and uses the frozen
			// sheet.
			createText(camera.getCenterX(), camera.getCenterY(),TextSplash.Text.FROZEN);
		}
	}

	public boolean isFrozenBackground() {
		return frozenBackground.hasParent();
	}

	/**
	 * Restores the full tick, clears the freeze count, unfreezes all microbes and removes both
	 * frozen sprites.
	 */
	public void unfreezeBackground() {
		if (frozenBackground.hasParent()) {
			timeTick = 1f;
			
			frozenDuration = 0;
			// unfreeze all microbes
			for (AMicrobe i : microbes) {
				i.unfreeze();
			}
			
			mScene.getChildByIndex(LAYER_BACKGROUND).detachChild(frozenBackground);			
			mScene.getChildByIndex(LAYER_FOREGROUND).detachChild(frozenForeground);			
			
		}
	}

	/**
	 * Reached for touches that no touch area consumed, such as taps on empty space.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		boolean result = false;

		// The physics world is null until createPhysicsWorld runs, and addMicrobe needs it.
		if (mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {

				// add new microbe only if there is no white, green or pink on screen
				if (!microbeExists(Style.WHITE)
						&& !microbeExists(Style.GREEN)
						&& !microbeExists(Style.PINK)) {
					// The white appears at the tap position.
					addMicrobe(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(),AMicrobe.Style.WHITE);
					result = true;
				}
			}
		}

		return result;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean status = true;
		try {
			if (pKeyCode == KeyEvent.KEYCODE_MENU
					&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				// The only child scene set here is the pause menu, so the menu key toggles it.
				if (mScene.hasChildScene()) {
					// Remove the menu and reset it.
					unpauseGame();
				} else {
					// Attach the menu.
					pauseGame();
				}
			} else if (pKeyCode == KeyEvent.KEYCODE_BACK
					&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				// Back ends the round at once and opens the menu with the current score.
				finishGame();
			} else
				status = super.onKeyDown(pKeyCode, pEvent);
		} catch (Exception e) {
			// An exception while handling a key is swallowed and the key is reported as not
			// handled.
			status = false;
		}
		return status;
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		pauseGame();
	}

	/**
	 * Adds a microbe of the given style at (pX, pY) with a random speed, a dynamic circle body and
	 * a random push.
	 */
	protected void addMicrobe(float pX, float pY, AMicrobe.Style type) {

		final AMicrobe microbe = targetFactory.create(pX, pY, type);

		// before adding new microbe to the scene set a random speed and
		// take over the current magnetized and frozen state
		microbe.setSpeed(random.nextInt(MAXIMUM_SPEED));
		

		// Clearing first makes the microbe match the current modes whatever state it came with
		// from the factory.
		microbe.unmagnetize();
		if (isMagnetizedBackground())
			microbe.magnetize();

		microbe.unfreeze();
		if (isFrozenBackground())
			microbe.freeze();

		// Density 0.5, elasticity 0.8 and friction 0.1 make microbes light and bouncy.
		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0.5f,0.8f, 0.1f);

		final Body body = PhysicsFactory.createCircleBody(mPhysicsWorld, microbe,BodyType.DynamicBody, objectFixtureDef);
		microbe.setBody(body);
		// The body points back to the microbe so the contact listener can find it.
		body.setUserData(microbe);

		// The connector copies the body's position and rotation to the sprite on each physics
		// step.
		final PhysicsConnector pc = new PhysicsConnector(microbe, body, true, true);
		mPhysicsWorld.registerPhysicsConnector(pc);
		// Each force component lies between -500 and 500 and is applied at the body's centre.
		microbe.getBody().applyForce(	new Vector2((random.nextFloat() - 0.5f) * 1000,(random.nextFloat() - 0.5f) * 1000),microbe.getBody().getWorldCenter());
		mScene.getChildByIndex(LAYER_ITEMS).attachChild(microbe);
		// Registering the touch area lets onAreaTouched receive hits on this microbe.
		mScene.registerTouchArea(microbe);
		microbes.add(microbe);
	}

	/**
	 * Undoes addMicrobe for the microbe at this index of the list.
	 */
	protected void removeMicrobe(int index) {

		final AMicrobe microbe = microbes.get(index);
		// The body is reached through the connector, so the connector must be found before
		// destroyBody.
		final PhysicsConnector physicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(microbe);
		mPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
		mPhysicsWorld.destroyBody(physicsConnector.getBody());
		mScene.unregisterTouchArea(microbe);
		mScene.getChildByIndex(LAYER_ITEMS).detachChild(microbe);

		microbes.remove(index);
		// The microbe goes back to the factory after it is fully detached.
		targetFactory.recycle(microbe);
	}

	/**
	 * Builds a new menu each time; modal update and modal touch stop the game scene from updating
	 * or taking touches, while modal draw is off so the game stays drawn behind.
	 */
	private void pauseGame() {
		mScene.setChildScene(pauseScene(), false, true, true);
	}

	private void unpauseGame() {

		if (mScene.hasChildScene()) {
			// Remove the menu and reset it.
			mScene.clearChildScene();
		}
	}

	/**
	 * Item IDs 1 to 4 match the cases in onMenuItemClicked; the items sit in a row at y 277, each
	 * starting where the previous one ends.
	 */
	private MenuScene pauseScene() {
		final MenuScene pauseGameScene = new MenuScene(camera);
		final int x = 266;
		final int y = 277;

		final SpriteMenuItem unPause = new SpriteMenuItem(1,mPlayIconTextureRegion, getVertexBufferObjectManager());

		unPause.setPosition(x, y);
		pauseGameScene.addMenuItem(unPause);

		final SpriteMenuItem restart = new SpriteMenuItem(2,mRestartTextureRegion, getVertexBufferObjectManager());
		restart.setPosition(unPause.getX() + unPause.getWidth() - 1, y);
		pauseGameScene.addMenuItem(restart);

		soundOff = new SpriteMenuItem(3, mSoundOffTextureRegion,getVertexBufferObjectManager());
		soundOff.setPosition(restart.getX() + restart.getWidth(), y);
		pauseGameScene.addMenuItem(soundOff);

		soundOn = new SpriteMenuItem(4, mSoundOnTextureRegion,getVertexBufferObjectManager());
		soundOn.setPosition(soundOff.getX() + soundOff.getWidth(), y);
		pauseGameScene.addMenuItem(soundOn);

		// set alpha for disabling items
		if (isSoundEnabled)
			soundOff.setAlpha(0.4f);
		else
			soundOn.setAlpha(0.4f);

		// With no menu background the frozen game shows through.
		pauseGameScene.setBackgroundEnabled(false);
		pauseGameScene.setOnMenuItemClickListener(this);
		return pauseGameScene;
	}

	/**
	 * Handles the four pause items; returning false leaves the click to the menu.
	 */
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,float pMenuItemLocalX, float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case 1: // play
			playSound(soundMenuClick);
			unpauseGame();
			break;
		case 2: // restart
			// Resets the game before closing the menu.
			initNewGame();
			unpauseGame();
			break;
		case 3: // sound off
			// The choice is saved and the two sound items swap dimming.
			enableSounds(false);
			soundOn.setAlpha(0.4f);
			soundOff.setAlpha(1f);
			break;
		case 4: // sound on
			enableSounds(true);
			soundOff.setAlpha(0.4f);
			soundOn.setAlpha(1f);
			break;
		default:
			break;

		}

		return false;
	}

	/**
	 * Reads the "sounds" flag from the private "mainSettings" preferences, true if unset.
	 */
	private void loadSettings() {
		final SharedPreferences settings = getSharedPreferences("mainSettings",
				MODE_PRIVATE);
		isSoundEnabled = settings.getBoolean("sounds", true);
	}

	/**
	 * commit writes synchronously, and loadSettings then reloads the flag into isSoundEnabled.
	 */
	private void enableSounds(boolean enable) {
		final SharedPreferences settings = getSharedPreferences("mainSettings",
				MODE_PRIVATE);

		final SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("sounds", enable);
		editor.commit();
		loadSettings();
	}

	private void playSound(Sound sound) {
		if (isSoundEnabled)
			sound.play();
	}

	/**
	 * GenericPool calls onAllocatePoolItem when it has no free item; each pool's splashes share
	 * that pool's region, which createText and the cleanup loops compare to pick the return pool.
	 */
	class TextSplashPool extends GenericPool<TextSplash> {

		private ITiledTextureRegion region;

		public TextSplashPool(ITiledTextureRegion reg) {
			region = reg;
		}

		@Override
		protected TextSplash onAllocatePoolItem() {

			return TextSplash.create(0, 0, region,getVertexBufferObjectManager());
		}

	}

	/**
	 * Allocates blood splash sprites on the blood sheet when the pool is empty.
	 */
	class BloodSplashPool extends GenericPool<TiledSprite> {

		@Override
		protected TiledSprite onAllocatePoolItem() {
			return new TiledSprite(0, 0, mBloodSplashTextureRegion,getVertexBufferObjectManager());
		}
	}

	@Override
	public Engine getEngine() {
		return mEngine;
	}
}
