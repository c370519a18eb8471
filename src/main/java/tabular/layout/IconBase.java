package tabular.layout;

import app.view.BoundedPainter;

import java.awt.Rectangle;

/**
 * Base of the icons that paint themselves at a place in the view; their bounds let
 * a viewport repaint just their area.
 */
abstract class IconBase implements BoundedPainter {
	double x;
	double y;
	double width;
	double height;

	/**
	 * Returns the area painted, the border's extra pixel included.
	 */
	public Rectangle getBounds() {
		// The origin is floored and the size ceiled plus one. x=1.5 with width=2.2 gives x=1 and
		// width=4.
		return new Rectangle((int)Math.floor(x), (int)Math.floor(y),
			(int)Math.ceil(width) + 1, (int)Math.ceil(height) + 1);
	}
}
