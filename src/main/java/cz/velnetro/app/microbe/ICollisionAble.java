package cz.velnetro.app.microbe;

/**
 * For objects that lose lives on collision; getLifeCount gives the lives remaining.
 */
public interface ICollisionAble {

	/**
	 * Get life count
	 * @return
	 */
	public int getLifeCount();

	/**
	 * On collision
	 */
	public void onCollision();
}
