package tabular.layout;

import app.view.Diagram;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Interface defining the styles used to draw table cells.
 */
public interface TableStyle{
  	/**
   	 * @return the stroke to be used to draw the border of the selected cell node
   	 */
	public Stroke getSelectedStroke(final Diagram diagram);

	/**
 	 * @return the stroke to be used to draw the borders of a cell node
 	 */
	public Stroke getStroke(final Diagram diagram);

  	/**
   	 * @return the color to be used to draw the border of the selected cell node
   	 */
  	public Color getSelectedBorderColor(final Diagram diagram);

  	/**
	 * @return the color to be used to draw the border of a cell node
	 */
  	public Color getBorderColor(final Diagram diagram);

  	/**
   	 * @return the color to be used to paint the interior of the selected cell node
   	 */
  	public Color getSelectedBackground(final Diagram diagram);

  	/**
	 * @return the color to be used to paint the interior of a cell node.
	 */
	public Color getBackground(final Diagram diagram);
}
