package tabular.layout;

import app.view.StrokeDefaults;
import app.geom.Insets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.Icon;

class SelectionIcon extends IconBase implements Icon{
	/**
	 * Specifies the stroke that is used to draw the icon.
	 *
	 * @see #setStroke(Stroke stroke)
	 * @see #getStroke()
	 */
	private Stroke stroke;

	/**
	 * Specifies the border color of the icon.
	 *
	 * @see #setBorderColor(Color borderColor)
	 * @see #getBorderColor()
	 */
	private Color borderColor;

	/**
	 * Specifies the fill color of the icon.
	 *
	 * @see #setFillColor(Color fillColor)
	 * @see #getFillColor()
	 */
	private Color fillColor;

	/**
	 * Specifies the insets used to compute the inner outline of the icon.
	 *
	 * @see #getInsets()
	 * @see #setInsets(Insets insets)
	 */
	private Insets insets;

	/**
	 * Creates a new icon instance using specific stroke, border, and fill color.
	 */
	public SelectionIcon() {
		// Zero insets mean the inner outline matches the outer one.
		insets = new Insets(0, 0, 0, 0);
		stroke = StrokeDefaults.DEFAULT;
		borderColor = new Color(0, 128, 0);
		// The fill is a translucent green whose alpha is 64 of 255.
		fillColor = new Color(0, 196, 0, 64);
	}

	/**
	 * Paints this Icon on the specified Graphics context.
	 */
	public void paint(Graphics2D g) {
		// A null stroke leaves the stroke of the graphics as it is.
		if(stroke != null) {
			g.setStroke(stroke);
		}
		// No component is passed, so no centering offset applies.
		paintIcon(null, g, (int)x, (int)y);
	}

	/**
	 * Paints this SelectionIcon on the specified Graphics context,
	 * horizontally centered in the given component.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		int componentWidth = 0;
		if(c != null) {
			// Two pixels are taken off the component width before centering.
			componentWidth = c.getWidth()-2;
		}
		int dx = 0;
		if(componentWidth > getIconWidth()) {
			// Centering only when the component is wider than the icon; e.g. width 100, icon 40
			// gives dx 30.
			dx = (componentWidth-getIconWidth())/2;
		}

		if(fillColor != null) {
			g.setColor(fillColor);
			// Fill goes first so the border is drawn on top of it.
			g.fillRect(x+dx, y, (int)width, (int)height);
		}
		if(borderColor != null) {
			g.setColor(borderColor);
			g.drawRect(x+dx, y, (int)width, (int)height);
		}

		// The inner rectangle is drawn only when the insets leave a positive area in both
		// directions.
		if(insets != null && (insets.top+insets.bottom < height) && (insets.left+insets.right < width)) {
			if(fillColor != null) {
				g.setColor(fillColor);
				g.fillRect(
					(int)(x+dx+insets.left), (int)(y+insets.top),
					(int)(width-insets.left-insets.right),
					(int)(height-insets.top-insets.bottom));
			}
			if(borderColor != null) {
				g.setColor(borderColor);
				g.drawRect(
					(int)(x+dx+insets.left), (int)(y+insets.top),
					(int)(width-insets.left-insets.right),
					(int)(height-insets.top-insets.bottom));
			}
		}
	}

	/**
	 * Provides the width of this Icon.
	 */
	public int getIconWidth() {
		// The width is truncated toward zero.
		return (int)width;
	}

	/**
	 * Provides the height of this Icon.
	 */
	public int getIconHeight() {
		return (int)height;
	}

	/**
	 * Provides the stroke used to draw the icon.
	 *
	 * @return The stroke used to draw the icon.
	 * @see #setStroke(Stroke stroke)
	 */
	public Stroke getStroke() {
		return stroke;
	}

	/**
	 * Specifies the stroke that is used to draw the icon.
	 *
	 * @param stroke The stroke that is used to draw the icon.
	 * @see #getStroke()
	 */
	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	/**
	 * Provides the border color of the icon.
	 *
	 * @return The border color of the icon.
	 * @see #setBorderColor
	 */
	public Color getBorderColor() {
		return borderColor;
	}

	/**
	 * Specifies the border color of the icon.
	 *
	 * @param borderColor The border color of the icon.
	 * @see #getBorderColor()
	 */
	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	/**
	 * Provides the fill color of the icon.
	 *
	 * @return The fill color of the icon.
	 * @see #setFillColor
	 */
	public Color getFillColor() {
		return fillColor;
	}

	/**
	 * Specifies the fill color of the icon.
	 *
	 * @param fillColor The fill color of the icon.
	 * @see #getFillColor()
	 */
	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	/**
	 * Provides the insets of the icon.
	 *
	 * @return The insets of the icon.
	 * @see #setInsets
	 */
	public Insets getInsets() {
		return insets;
	}

	/**
	 * Specifies the insets of the icon.
	 *
	 * @param insets The insets of the icon.
	 * @see #getInsets()
	 *
	 */
	public void setInsets(Insets insets) {
		this.insets = insets;
	}
}
