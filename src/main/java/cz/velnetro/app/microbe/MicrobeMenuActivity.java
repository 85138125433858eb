/*
 * Runs the game's menu as one AndEngine scene in which pages the size of the camera sit side by
 * side: the main menu at the origin, the instructions and the scrollable guide one camera-width to
 * the right, the local scores one camera-height down and the global scores two heights down.
 * Tapping switches pages by moving the camera. assetsToLoad must finish before onAssetsLoaded,
 * which uses its textures and fonts to build the pages, invisible hit boxes and score texts.
 * onAreaTouched turns taps on those boxes into camera moves, starting the game, sharing, opening a
 * store page or posting a score, and turns drags on the guide into vertical scrolling. When
 * started with a "score" extra, the menu opens on the local-score page, stores any new best in
 * shared preferences and offers posting the score online. Global scores are fetched once through
 * an async loader and printed onto their page.
 */
package cz.velnetro.app.microbe;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.IOException;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSCounter;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;

/**
 * Implements both scene and area touch listeners; all menu logic runs through the area listener,
 * because every tappable region is registered as a touch area.
 */
public class MicrobeMenuActivity extends PreloadingGameActivity implements
		IOnSceneTouchListener, IOnAreaTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 800 * 3 / 2;
	/**
	 * The camera shows 1200 by 720 scene units (800*3/2 and 480*3/2), and every page offset and
	 * hit box below is measured in these units.
	 */
	private static final int CAMERA_HEIGHT = 480 * 3 / 2;

	/**
	 * Layer indices into the scene's children: onAssetsLoaded attaches LAYER_COUNT empty entities
	 * in order, so index 0 is the background layer that holds every sprite.
	 */
	private static final int LAYER_BACKGROUND = 0;
	private static final int LAYER_FOREGROUND = LAYER_BACKGROUND + 1;

	private static final int LAYER_COUNT = LAYER_FOREGROUND + 1;

	// ===========================================================
	// Fields
	// ===========================================================
	Random random = new Random();
	/**
	 * Created with the activity, so it posts to the thread that constructs the activity;
	 * loadGlobalScore uses it to start the score loader there.
	 */
	Handler handler = new Handler();
	
	private Sound soundMenuClick;
	
	/**
	 * Read once from the "sounds" preference in loadSettings; playSound checks it before every
	 * click sound.
	 */
	private boolean isSoundEnabled;
	private SpriteBackground background;
	private Font scoreFont;
	private Font bestScoreFont;
	private Font devScoreFont;
	
	private Font globalBestScoreFont;
	private Font globalScoreFont;


	/**
	 * Built in onAssetsLoaded; every text helper attaches to it directly, so texts are drawn
	 * after, and above, the layer entities.
	 */
	private Scene mScene;
	/**
	 * Kept so moveCameraTo and notifyLoadingScore can read and move the view.
	 */
	private ShakeCamera camera;

	// ===========================================================
	// Guide scrolling
	// ===========================================================
	private float lastY = 0;

	// ===========================================================
	// Texture references
	// ===========================================================

	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private ITextureRegion mBackgroundTextureRegion;

	private BitmapTextureAtlas mMainMenuTextureAtlas;
	private ITextureRegion mMainMenuTextureRegion;

	private BitmapTextureAtlas mWhatAndHowTextureAtlas;
	private ITextureRegion mWhatAndHowTextureRegion;

	private BitmapTextureAtlas mBestScoreTextureAtlas;
	private ITextureRegion mBestScoreTextureRegion;
	
	private BitmapTextureAtlas mBestScoreGlobalTextureAtlas;
	private ITextureRegion mBestScoreGlobalTextureRegion;

	private BitmapTextureAtlas mGuideTextureAtlas;
	private ITextureRegion mGuideTextureRegion;

	/**
	 * The 12x12 touch-map image is stretched into every invisible hit box below; the boxes are set
	 * to alpha 0, so only their bounds matter.
	 */
	private BitmapTextureAtlas mTouchMapTextureAtlas;
	private ITextureRegion mTouchMapTextureRegion;

	private BitmapTextureAtlas mBloodSplashTextureAtlas;
	private TiledTextureRegion mBloodSplashTextureRegion;
	
	private BitmapTextureAtlas mSubmitScoreTextureAtlas;
	private ITextureRegion mSubmitScoreTextureRegion;
	
	private BitmapTextureAtlas mIconTextureAtlas;

	private TiledTextureRegion mStarTextureRegion;
	// ===========================================================
	// Sprites
	// ===========================================================

	private Sprite mainMenu;
	private Sprite whatAndHow;
	private Sprite guide;
	private Sprite bestScore;
	private Sprite bestGlobalScore;

	/**
	 * Hit boxes, placed in scene coordinates on the page they belong to; onAreaTouched tells them
	 * apart by identity.
	 */
	private Sprite touchNewGame;
	private Sprite touchWhatAndHow;
	private Sprite touchBestScore;
	private Sprite touchGlobalScore;
	private Sprite touchMainMenu;
	private Sprite touchReturnToMain;
	private Sprite touchReturnToMain2;
	private Sprite touchReturnToBestScore;
	private Sprite touchCloseGame;
	private Sprite touchShare;
	private Sprite touchShare2;

	/**
	 * Hit box over the animated star row on the guide; it scrolls with the guide.
	 */
	private Sprite touchStars;
	
	/**
	 * Only created when the activity gets a score extra, so it stays null on a plain menu start
	 * and no tap can match it.
	 */
	private Sprite submitScore;
	
	/**
	 * Set by loadGlobalScore on the first request, so the scores are fetched and printed only once
	 * per activity instance.
	 */
	private boolean isGlobalScoreLoaded = false;
	/**
	 * The score passed in by the game; postScoreDialog submits this value.
	 */
	private int currentScore = 0;
	private Entity stars;

	@Override
	public EngineOptions createEngineOptions() {
		// The camera starts over the main menu at the origin; the other size arguments go to
		// ShakeCamera as shown.
		camera = new ShakeCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				CAMERA_WIDTH * 2, CAMERA_HEIGHT * 2, 1);

		// Full screen, fixed landscape, with a ratio policy that keeps the 1200:720 (5:3) shape on
		// any display.
		final EngineOptions eo = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.camera);
		// Required by the engine so SoundFactory can create the menu click sound.
		eo.getAudioOptions().setNeedsSound(true);
		return eo;
	}

	@Override
	public void assetsToLoad() {
		// The base path is a static prefix read by each createFromAsset call, so it must be set
		// before the texture calls below.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each full-screen page gets its own 1200x1200 atlas holding one image at (0,0), loaded
		// onto the GPU right away.
		mBackgroundTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				1200, 1200, TextureOptions.BILINEAR);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBackgroundTextureAtlas, this,
						"background.jpg", 0, 0);
		mBackgroundTextureAtlas.load();

		mMainMenuTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				1200, 1200, TextureOptions.BILINEAR);
		mMainMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMainMenuTextureAtlas, this, "menu.jpg", 0, 0);
		mMainMenuTextureAtlas.load();

		mWhatAndHowTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				1200, 1200, TextureOptions.BILINEAR);
		mWhatAndHowTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mWhatAndHowTextureAtlas, this, "what.jpg", 0,
						0);
		mWhatAndHowTextureAtlas.load();

		mBestScoreTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				1200, 1200, TextureOptions.BILINEAR);
		mBestScoreTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBestScoreTextureAtlas, this,
						"score_local.jpg", 0, 0);
		mBestScoreTextureAtlas.load();
		
		mBestScoreGlobalTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				1200, 1200, TextureOptions.BILINEAR);
		mBestScoreGlobalTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBestScoreGlobalTextureAtlas, this,
						"score_global.jpg", 0, 0);
		mBestScoreGlobalTextureAtlas.load();

		// The guide image is taller than a page and needs a 2048x2048 atlas; onAreaTouched scrolls
		// it within a fixed range.
		mGuideTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 2048,
				2048, TextureOptions.BILINEAR);
		mGuideTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mGuideTextureAtlas, this, "guide.png", 0, 0);
		mGuideTextureAtlas.load();

		mTouchMapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 12,
				12, TextureOptions.BILINEAR);
		mTouchMapTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mTouchMapTextureAtlas, this, "touchMap.png",
						0, 0);
		mTouchMapTextureAtlas.load();

		mBloodSplashTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				800, 800, TextureOptions.BILINEAR);
		mBloodSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBloodSplashTextureAtlas, this,
						"blood.png", 0, 150, 1, 1);
		mBloodSplashTextureAtlas.load();
		
		mSubmitScoreTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				400, 400, TextureOptions.BILINEAR);
		mSubmitScoreTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSubmitScoreTextureAtlas, this,
						"score_online.png", 0, 0);
		mSubmitScoreTextureAtlas.load();

	
		mIconTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// The star image is split into 2 columns by 1 row of tiles for the Star sprites.
		mStarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mIconTextureAtlas, this, "star.png", 0, 0, 2, 1);
		mIconTextureAtlas.load();
		
		// If the sound file fails to load, the IOException is only printed and soundMenuClick
		// stays null.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.soundMenuClick = SoundFactory.createSoundFromAsset(this.getSoundManager(), this.getApplicationContext(), "menu.ogg");
			this.soundMenuClick.setVolume(0.5f);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Font for scoring
		FontFactory.setAssetBasePath("font/");
		// Five fonts from the same score.ttf, which differ only in size and colour: 80 white for
		// the current score, 110 red for the local best, 60 for the fixed third score, 62 red for
		// the global leader and 54 white for the other global rows.
		scoreFont = FontFactory.createFromAsset(this.getFontManager(),
						this.getTextureManager(), 512, 512,
						TextureOptions.BILINEAR, this.getAssets(), "score.ttf",
						80, true, android.graphics.Color.WHITE);
		scoreFont.load();
		// Font for scoring
		bestScoreFont = FontFactory.createFromAsset(this.getFontManager(),
						this.getTextureManager(), 512, 512,
						TextureOptions.BILINEAR, this.getAssets(), "score.ttf",
						110, true, android.graphics.Color.rgb(161,8,10));
		bestScoreFont.load();
		// Font for scoring
		devScoreFont = FontFactory.createFromAsset(this.getFontManager(),
						this.getTextureManager(), 512, 512,
						TextureOptions.BILINEAR, this.getAssets(), "score.ttf",
						60, true, android.graphics.Color.rgb(16,94,106));
		devScoreFont.load();
		
		// Font for scoring
		globalBestScoreFont = FontFactory.createFromAsset(this.getFontManager(),
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR, this.getAssets(), "score.ttf",
				62, true, android.graphics.Color.rgb(161,8,10));
		globalBestScoreFont.load();
		// Font for scoring
		globalScoreFont = FontFactory.createFromAsset(this.getFontManager(),
				this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR, this.getAssets(), "score.ttf",
				54, true, android.graphics.Color.WHITE);
		globalScoreFont.load();

		// Lets the engine use the device vibrator from this activity.
		mEngine.enableVibrator(this);
	}
	
	@Override
	public Scene onAssetsLoaded() {
		// Performance meter
		FPSCounter fpsCounter = new FPSCounter();
		mEngine.registerUpdateHandler(fpsCounter);

		mScene = new Scene();
		// Creates LAYER_COUNT (2) empty entities; their order fixes the indices used by
		// getChildByIndex below.
		for (int i = 0; i < LAYER_COUNT; i++) {
			mScene.attachChild(new Entity());
		}

		background = new SpriteBackground(new Sprite(0, 0,
				mBackgroundTextureRegion, this.getVertexBufferObjectManager()));
		mScene.setBackground(background);

		mScene.setOnSceneTouchListener(this);
		mScene.setOnAreaTouchListener(this);

		mainMenu = new Sprite(0, 0, mMainMenuTextureRegion,
				this.getVertexBufferObjectManager());
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(mainMenu);

		// The instructions and the guide share the page at (1200,0); the guide is attached later,
		// so it is drawn over the instructions.
		whatAndHow = new Sprite(CAMERA_WIDTH, 0, mWhatAndHowTextureRegion,
				this.getVertexBufferObjectManager());
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(whatAndHow);

		guide = new Sprite(CAMERA_WIDTH, 0, mGuideTextureRegion,
				this.getVertexBufferObjectManager());
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(guide);
		
		stars = new Entity(0,0);
		for(int i=0; i < 5; i++) {
			Star s =  new Star(i*60, 0, mStarTextureRegion, this.getVertexBufferObjectManager());
			// Each star waits i/5.5 seconds (0, 0.18, 0.36, 0.55, 0.73 s), then loops forever: 0.2
			// s growing to 1.4x while alpha rises from 0.8 to 1, 0.5 s shrinking back, and 1 s
			// rest, which gives a 1.7 s cycle with staggered starts.
			s.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(i/5.5f), new LoopEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.2f, 1f, 1.4f), new AlphaModifier(0.2f, 0.8f, 1f)),new ParallelEntityModifier(new ScaleModifier(0.5f, 1.4f, 1f), new AlphaModifier(0.5f, 1f, 0.8f)), new DelayModifier(1f)))));
			stars.attachChild(s);
		}
		// The row sits at x 1611 on the guide page, just below the guide image; its children are
		// spaced 60 units apart.
		stars.setX(CAMERA_WIDTH + 411f);
		stars.setY(guide.getHeight());
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(stars);

		// Spans x 1300 to 2000 and 130 units in height, covering the star row; onAreaTouched keeps
		// it 25 units above the row while scrolling.
		touchStars = new Sprite(1300, guide.getHeight(),
				mTouchMapTextureRegion, this.getVertexBufferObjectManager());
		touchStars.setWidth(700);
		touchStars.setHeight(130);
		touchStars.setAlpha(0.0f);
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(touchStars);
		mScene.registerTouchArea(touchStars);
		
		// The guide itself is a touch area, so drags on it reach onAreaTouched.
		mScene.registerTouchArea(guide);

		// The local-score page starts at y 720 and the global-score page at y 1440, one
		// camera-height apart.
		bestScore = new Sprite(0, CAMERA_HEIGHT, mBestScoreTextureRegion,
				this.getVertexBufferObjectManager());
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(bestScore);

		bestGlobalScore = new Sprite(0, CAMERA_HEIGHT * 2,
				mBestScoreGlobalTextureRegion, this.getVertexBufferObjectManager());
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(bestGlobalScore);

		// The three main-menu buttons are 615x152 boxes stacked at y 117, 271 and 430, starting at
		// x 385.
		touchNewGame = new Sprite(385, 117, mTouchMapTextureRegion,
				this.getVertexBufferObjectManager());
		touchNewGame.setWidth(615);
		touchNewGame.setHeight(152);
		touchNewGame.setAlpha(0.0f);
		mScene.registerTouchArea(touchNewGame);
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(touchNewGame);

		touchBestScore = new Sprite(385, 271, mTouchMapTextureRegion,
				this.getVertexBufferObjectManager());
		touchBestScore.setWidth(615);
		touchBestScore.setHeight(152);
		touchBestScore.setAlpha(0.0f);
		mScene.registerTouchArea(touchBestScore);
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(touchBestScore);

		// Sits at y 1230 on the local-score page (720 to 1440) and opens the global page.
		touchGlobalScore = new Sprite(0, 1230,
				mTouchMapTextureRegion, this.getVertexBufferObjectManager());
		touchGlobalScore.setWidth(700);
		touchGlobalScore.setHeight(200);
		touchGlobalScore.setAlpha(0.0f);
		mScene.registerTouchArea(touchGlobalScore);
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(touchGlobalScore);

		touchWhatAndHow = new Sprite(385, 430, mTouchMapTextureRegion,
				this.getVertexBufferObjectManager());
		touchWhatAndHow.setWidth(615);
		touchWhatAndHow.setHeight(152);
		touchWhatAndHow.setAlpha(0.0f);
		mScene.registerTouchArea(touchWhatAndHow);
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(
				touchWhatAndHow);

		// Top-right corner of the guide page (x 2200 to 2400).
		touchMainMenu = new Sprite(CAMERA_WIDTH + 1000, 0,
				mTouchMapTextureRegion, this.getVertexBufferObjectManager());
		touchMainMenu.setWidth(200);
		touchMainMenu.setHeight(200);
		touchMainMenu.setAlpha(0.0f);
		mScene.registerTouchArea(touchMainMenu);
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(
				touchMainMenu);

		// Top-right corner of the main menu; tapping it finishes the activity.
		touchCloseGame = new Sprite(CAMERA_WIDTH - 200, 0,
				mTouchMapTextureRegion, this.getVertexBufferObjectManager());
		touchCloseGame.setWidth(200);
		touchCloseGame.setHeight(200);
		touchCloseGame.setAlpha(0.0f);
		mScene.registerTouchArea(touchCloseGame);
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(
				touchCloseGame);

		// Share boxes at the right edge of the local-score page (y 920) and of the global page (y
		// 1640).
		touchShare = new Sprite(CAMERA_WIDTH - 200, CAMERA_HEIGHT + 200,
				mTouchMapTextureRegion, this.getVertexBufferObjectManager());
		touchShare.setWidth(200);
		touchShare.setHeight(300);
		touchShare.setAlpha(0.0f);
		mScene.registerTouchArea(touchShare);
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(touchShare);
		
		touchShare2 = new Sprite(CAMERA_WIDTH - 200, CAMERA_HEIGHT*2 +200,
				mTouchMapTextureRegion, this.getVertexBufferObjectManager());
		touchShare2.setWidth(200);
		touchShare2.setHeight(300);
		touchShare2.setAlpha(0.0f);
		mScene.registerTouchArea(touchShare2);
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(touchShare2);

		// No branch in onAreaTouched names this box, so a tap on it falls to the final else and
		// returns to the main menu.
		touchReturnToMain = new Sprite(CAMERA_WIDTH - 200, CAMERA_HEIGHT,
				mTouchMapTextureRegion, this.getVertexBufferObjectManager());
		touchReturnToMain.setWidth(200);
		touchReturnToMain.setHeight(200);
		touchReturnToMain.setAlpha(0.0f);
		mScene.registerTouchArea(touchReturnToMain);
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(
				touchReturnToMain);
		
		// Top-right corner of the global page; it leads back to the local-score page.
		touchReturnToBestScore = new Sprite(CAMERA_WIDTH - 200, 2*CAMERA_HEIGHT,
				mTouchMapTextureRegion, this.getVertexBufferObjectManager());
		touchReturnToBestScore.setWidth(200);
		touchReturnToBestScore.setHeight(200);
		touchReturnToBestScore.setAlpha(0.0f);
		mScene.registerTouchArea(touchReturnToBestScore);
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(
				touchReturnToBestScore);

		// A 2000-unit-high strip at the right edge of the guide page, overlapping touchMainMenu;
		// with no branch of its own it also ends in the final else and returns to the main menu.
		touchReturnToMain2 = new Sprite(CAMERA_WIDTH + 1000, 0,
				mTouchMapTextureRegion, this.getVertexBufferObjectManager());
		touchReturnToMain2.setWidth(200);
		touchReturnToMain2.setHeight(2000);
		touchReturnToMain2.setAlpha(0.0f);
		mScene.registerTouchArea(touchReturnToMain2);
		mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(
				touchReturnToMain2);


		// Must run before any playSound call, since isSoundEnabled stays false until then.
		this.loadSettings();

		Intent intent = getIntent();
		// -1 marks a missing extra, so only a score of zero or more sent by the game opens the
		// score page.
		if (intent.getIntExtra("score", -1) >= 0) {
			moveCameraTo(0, CAMERA_HEIGHT);
			this.currentScore = intent.getIntExtra("score", -1);
			// Stores the score before the best score is printed below, so the printed best already
			// includes this run.
			beatLocalBestScore(currentScore);
			// (540,963) lies inside the local-score page, which spans y 720 to 1440.
			printText(540, 963, scoreFont, ""+currentScore, HorizontalAlign.LEFT);

			
			// Placed at (750,1310) on the local-score page; it pulses from 1x to 1.1x and back
			// once a second while waiting for a tap.
			submitScore = new Sprite(CAMERA_WIDTH/2 + 150, 1310, mSubmitScoreTextureRegion,
					this.getVertexBufferObjectManager());
			submitScore.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 1,1.1f), new ScaleModifier(0.5f, 1.1f,1))));
			mScene.attachChild(submitScore);
			mScene.registerTouchArea(submitScore);
		}
		// Printed on every start, read from preferences, with 0 when no best was ever saved.
		printText(540, 800, bestScoreFont, ""+getLocalBestScore(), HorizontalAlign.LEFT);
		// A fixed string printed below the player's scores in the smaller devScoreFont.
		printText(540, 1102, devScoreFont, "5931", HorizontalAlign.LEFT);
		return mScene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		// Only a down event returns true; moves and ups return false even when they scroll the
		// guide.
		boolean res = false;
		if (pSceneTouchEvent.isActionDown()) {
			// Identity checks against each hit box, in order; if boxes overlap, the first matching
			// branch in this chain wins.
			if (pTouchArea.equals(touchNewGame)) {
				playSound(soundMenuClick);
				startActivity(new Intent(this,MicrobeGameActivity.class));
				finish();
			} else if (pTouchArea.equals(touchWhatAndHow)) {
				playSound(soundMenuClick);
				moveCameraTo(CAMERA_WIDTH, 0);
			} else if (pTouchArea.equals(touchBestScore)) {
				playSound(soundMenuClick);
				moveCameraTo(0, CAMERA_HEIGHT);
			} else if (pTouchArea.equals(touchGlobalScore)) {
				playSound(soundMenuClick);
				loadGlobalScore();
			} else if (pTouchArea.equals(touchMainMenu)) {
				playSound(soundMenuClick);
				moveCameraTo(0, 0);
			} else if (pTouchArea.equals(submitScore)) {
				playSound(soundMenuClick);
				
				postScoreDialog(currentScore);
			} else if (pTouchArea.equals(touchCloseGame)) {
				playSound(soundMenuClick);
				finish();
			} else if (pTouchArea.equals(touchShare) || pTouchArea.equals(touchShare2)) {
				playSound(soundMenuClick);
				startShareIntent();
			} else if (pTouchArea.equals(touchReturnToBestScore)) {
				playSound(soundMenuClick);
				moveCameraTo(0, CAMERA_HEIGHT);
			} else if (pTouchArea.equals(touchStars)) {
				playSound(soundMenuClick);
				
				// The market: URI is handed to whatever installed app handles it.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cz.velnetro.app.microbepaid"));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					// No app-store app is installed to open it.
				}
				
			} else if (pTouchArea.equals(guide)) {
				// The guide only reacts to scrolling.
			} else {
				// Reached by any registered area without its own branch, including the two
				// touchReturnToMain boxes, and always returns to the main menu.
				playSound(soundMenuClick);
				moveCameraTo(0, 0);
			}

			// Each down event, on any area, records the raw screen Y as the starting point for a
			// guide drag.
			this.lastY =  pSceneTouchEvent.getMotionEvent().getRawY();
			res = true;
		} else {
			
			if (pSceneTouchEvent.isActionMove()) { 
				if (pTouchArea.equals(guide)) {
					// lastY is 0 after an up event, so the first move of a drag only records a
					// point and scrolls nothing.
					if (lastY != 0) {
						// The finger's raw movement is doubled and subtracted: with the guide at
						// -100, lastY 500 and rawY 460, newY = -100 - (40*2) = -180, so dragging
						// up moves the guide up.
						float newY = (guide.getY() - ((lastY -  pSceneTouchEvent.getMotionEvent().getRawY())*2));
						// Allowed range is 0 down to -1300 (-3900/3 in integer division); a move
						// beyond it is dropped whole rather than clamped, but lastY still
						// advances.
						if (newY <= 0 && newY >= -3900/3) {
							guide.setY(newY);
							// The star row and its hit box follow the guide with fixed offsets of
							// 1915 and 1890.
							stars.setY(1915 + newY);
							touchStars.setY(1890 + newY);
						} 
					}
					// Updated on every move over the guide, so each step scrolls only by the
					// distance since the previous event.
					this.lastY =  pSceneTouchEvent.getMotionEvent().getRawY();
				}
			} else if (pSceneTouchEvent.isActionUp()) {
				// An up event on any area ends the drag, so the next drag on the guide starts
				// fresh.
				this.lastY = 0;
			}
		}
		
		return res;
	}

	/**
	 * ShakeCamera is given a centre point, so half a camera size is added: the best-score page
	 * corner (0,720) becomes the centre (600,1080).
	 */
	protected void moveCameraTo(float x, float y) {
		camera.moveElegantlyTo(x + CAMERA_WIDTH / 2, y + CAMERA_HEIGHT / 2);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Reports down events on empty scene space as handled and all other events as not handled;
		// it triggers no menu action.
		boolean res = false;
		if (pSceneTouchEvent.isActionDown()) {
			res = true;
		}
		return res;
	}

	

	@Override
	public void onResumeGame() {
		super.onResumeGame();
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
	}

	/**
	 * Asks the player for a name, prefilled from the last saved one, and submits that name with
	 * the given score when POST is pressed.
	 */
	public void postScoreDialog(final int score) {
		
		// Android dialogs must be built and shown on the UI thread, so all of this is posted
		// there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(MicrobeMenuActivity.this);

				alert.setTitle("Post online score");
				alert.setMessage("Enter your name: ");

				final EditText editText = new EditText(getApplicationContext());
				editText.setTextSize(20);
				editText.setText(getNameFromSettings());
				editText.setGravity(Gravity.CENTER_HORIZONTAL);
				alert.setView(editText);
				
				// Set on click listener for the positive button.
				alert.setPositiveButton("POST", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The name is saved before submitting, so the next dialog is prefilled
						// with it even if the submission fails.
						saveNameToSettings(editText.getText().toString());	
						HighScore.submitHighScore(editText.getText().toString(), score);
					}
				});
				 
				// Set on click listener for the negative button.
				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Canceled.
					}
				});
				 
				// Create the alert dialog with the alert dialog builder instance.
				AlertDialog dialog = alert.create();
	
				// Set on show listener for the alert dialog.
				dialog.setOnShowListener(new DialogInterface.OnShowListener()
					{
						@Override
						public void onShow(DialogInterface dialog)
						{
							 // Once the dialog is visible, the name field gets focus and the soft
							 // keyboard is asked to appear.
							 editText.requestFocus();
	
							 InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
							     Context.INPUT_METHOD_SERVICE);
							 imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	
						}
					});
	
				// Show the alert dialog.
				dialog.show();
				
			}
		});
		
		 
	}

	/**
	 * Either shows the global page right away or, on the first call, shows a loading notice and
	 * starts the fetch; the camera moves only after onComplete has printed the rows.
	 */
	public void loadGlobalScore() {
		if (isGlobalScoreLoaded) {
			moveCameraTo(0, CAMERA_HEIGHT*2);
		} else {
			notifyLoadingScore();
			// Marked at once, so a tap before the scores arrive starts no second load. An empty
			// result prints nothing but still counts as loaded.
			isGlobalScoreLoaded = true;
			// The loader is started from a task posted to the handler rather than directly from
			// the touch callback.
			handler.post(new Runnable() {
					public void run() {
						IAsyncCallback callback = new IAsyncCallback() {
							private HighScore[] hs;
							public void workToDo() {
								// Asks HighScore for scores with the argument 9; onComplete then
								// prints every entry it returns.
								this.hs = HighScore.getHighScores(9);
							}
							public void onComplete() {
								// The rows are printed here, on the UI thread that runs the scene.
								// The first row uses the larger font at y 1532. Rows 1 to 8 sit at
								// y = 1532 + 57.5*i + 16, truncated: 1605 for i = 1 and 2008 for i
								// = 8.
								int y = 1532;
								for (int i = 0; i < this.hs.length; i ++) {
									if (i == 0) {
										// Each row reads the score, three spaces and the player
										// name; a score of 1200 gives "1200   " followed by the
										// name.
										printText(385, y, globalBestScoreFont, ""+this.hs[i].mPlayerScore + "   " + this.hs[i].mPlayerName , HorizontalAlign.LEFT);
									} else {
										printText(180, (int)(y+ 57.5f*i +16), globalScoreFont, ""+this.hs[i].mPlayerScore + "   " + this.hs[i].mPlayerName , HorizontalAlign.LEFT);
									}
								}
								moveCameraTo(0, CAMERA_HEIGHT*2);
			        		}
						};
						// AsyncTaskLoader runs the callback's workToDo and then its onComplete.
						new AsyncTaskLoader().execute(callback);
					}
			});

		}
	}
	/**
	 * Shows "Loading global score..." centred on the camera's current view, which is the
	 * local-score page when this is called from loadGlobalScore.
	 */
	public void notifyLoadingScore() {
		Text text = new Text(camera.getCenterX(), camera.getCenterY(),
				scoreFont, "Loading global score...",  "Loading global score...".length(),
				new TextOptions(HorizontalAlign.LEFT),
				this.getVertexBufferObjectManager());
		// The text is first built at the centre point, then moved back by half its measured size
		// so that its middle, not its corner, lies at the camera centre.
		text.setPosition(camera.getCenterX() - text.getWidth() / 2,
				camera.getCenterY() - text.getHeight() / 2);
		// Fades and grows in from 0.5 to full over 0.5 s, holds for 3 s, then fades out while
		// shrinking to half over 0.5 s: 4 s in all.
		text.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(
				new AlphaModifier(0.5f, 0.5f, 1),
				new ScaleModifier(0.5f, 0.5f, 1)), new DelayModifier(3.0f),
				new ParallelEntityModifier(new AlphaModifier(0.5f, 1f, 0f),
						new ScaleModifier(0.5f, 1f, 0.5f))));
		mScene.attachChild(text);
	}

	/**
	 * Creates a text at a fixed scene position and attaches it above the layers.
	 */
	public Text printText(int x, int y, Font font, String str,
			HorizontalAlign align) {
		// The text's capacity is set to the string's length, so the returned Text cannot later
		// show a longer string.
		Text text = new Text(x, y, font, str, str.length(),
				new TextOptions(align), this.getVertexBufferObjectManager());
		mScene.attachChild(text);
		return text;
	}

	// METHODS USED FOR Sound
	private void playSound(Sound sound){
            // Plays the sound only when the "sounds" setting, read in loadSettings, is on.
            if (isSoundEnabled){
                sound.play();
            }
    }
	
	@Override
	public void initAd() {
		
	}
	
	@Override
	public Engine getEngine() {
		return mEngine;
	}

	/**
	 * All settings live in the private "mainSettings" preferences, under the keys bestScore, name
	 * and sounds.
	 */
	private int getLocalBestScore() {
		SharedPreferences settings = getSharedPreferences("mainSettings",
				MODE_PRIVATE);
		return settings.getInt("bestScore", 0);
	}

	private void beatLocalBestScore(int newScore) {
		// Only a strictly higher score is written; an equal or lower one leaves the stored best
		// unchanged.
		if (this.getLocalBestScore() < newScore) {
			SharedPreferences settings = getSharedPreferences("mainSettings",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();

			editor.putInt("bestScore", newScore);
			// commit writes synchronously, so the best score is stored before onAssetsLoaded
			// prints it.
			editor.commit();
		}
	}

	/**
	 * Returns an empty string when no name has been saved, so the dialog field then starts blank.
	 */
	private String getNameFromSettings() {
		SharedPreferences settings = getSharedPreferences("mainSettings",
				MODE_PRIVATE);
		return settings.getString("name", "");
	}

	private void saveNameToSettings(String name) {
		SharedPreferences settings = getSharedPreferences("mainSettings",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("name", name);
		editor.commit();
	}

	
	private void loadSettings() {
		SharedPreferences settings = getSharedPreferences("mainSettings",
				MODE_PRIVATE);
		// Sound is on unless the setting was explicitly saved as false.
		isSoundEnabled = settings.getBoolean("sounds", true);
	}
	
	/**
	 * Sends a plain-text subject and message through ACTION_SEND.
	 */
	public void startShareIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Will you beat me in this brand new Microbe game?");
		String shareMessage="Hey, beat me in Microbe destroying! There is online score! https://play.google.com/store/apps/details?id=cz.velnetro.app.microbe";
		shareIntent.putExtra(Intent.EXTRA_TEXT,shareMessage);
		// Wrapping the intent in a chooser makes the system offer a list of apps that can receive
		// it every time.
		startActivity(Intent.createChooser(shareIntent, "Share us on twitter or facebook!"));
	}
	
}
