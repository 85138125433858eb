package cz.velnetro.app.microbe;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A word of text.png or text_f.png, one row for each Text. Its modifier shows it and fades it out;
 * once it may be detached, the scene returns it to the pool of its region.
 */
public class TextSplash extends TiledSprite {
	private final ITiledTextureRegion region;
	private Text text;
	private IEntityModifier modifier = null;
	private boolean canDetach = false;

	private TextSplash(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.region = pTiledTextureRegion;
	}

	public static TextSplash create(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		return new TextSplash(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * Show the row of the given text
	 * @param text
	 */
	public void setText(final Text text) {
		this.text = text;
		this.setCurrentTileIndex(text.ordinal());
	}

	public Text getText() {
		return this.text;
	}

	/**
	 * Grows in while fading in for 0.3 s, stays for 1 s, fades out for 0.5 s
	 */
	public void initModifier() {
		this.setModifier(new SequenceEntityModifier(
				new ParallelEntityModifier(new ScaleModifier(0.3f, 0.5f, 1), new AlphaModifier(0.3f, 0, 1)),
				new DelayModifier(1),
				new AlphaModifier(0.5f, 1, 0)));
	}

	public IEntityModifier getModifier() {
		return this.modifier;
	}

	/**
	 * Make the given modifier the one that runs
	 * @param modifier
	 */
	public void setModifier(final IEntityModifier modifier) {
		if (this.modifier != null) {
			this.unregisterEntityModifier(this.modifier);
		}
		this.modifier = modifier;
		this.registerEntityModifier(modifier);
	}

	public boolean isDetachable() {
		return this.canDetach;
	}

	public void setCanDetach(final boolean canDetach) {
		this.canDetach = canDetach;
	}

	public ITiledTextureRegion getRegion() {
		return this.region;
	}

	@Override
	public void reset() {
		super.reset();
		this.canDetach = false;
	}

	/**
	 * Rows of the text sheets
	 */
	public enum Text {
		START, TIME_EXPIRED, TRIPLE, COMBO, STARS, BOMB, FROZEN
	}
}
