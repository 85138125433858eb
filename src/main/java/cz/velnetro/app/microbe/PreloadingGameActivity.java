package cz.velnetro.app.microbe;

import android.os.Bundle;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Base of the game's activities. It joins the engine's start to createEngineOptions, then
 * assetsToLoad, then onAssetsLoaded, whose scene the engine runs, and then initAd.
 */
public abstract class PreloadingGameActivity extends BaseGameActivity {

	/**
	 * Options with the camera the engine is made from
	 * @return
	 */
	public abstract EngineOptions createEngineOptions();

	/**
	 * Load textures, fonts and sounds
	 */
	public abstract void assetsToLoad();

	/**
	 * Build the scene once the assets are loaded
	 * @return - the scene the engine runs
	 */
	public abstract Scene onAssetsLoaded();

	/**
	 * Called once the scene runs. No ad is shown by default
	 */
	public void initAd() {
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		return this.createEngineOptions();
	}

	@Override
	public void onCreateResources() {
		this.assetsToLoad();
	}

	@Override
	public Scene onCreateScene() {
		return this.onAssetsLoaded();
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.initAd();
	}
}
