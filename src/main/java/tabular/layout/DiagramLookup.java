package tabular.layout;

import app.reflect.Node2;
import app.view.Diagram;
import app.view.GraphContext;

/**
 * Finds the realizer that shows a node of a graph context.
 */
final class DiagramLookup {

	/**
	 * Not instantiable; the class only holds the static lookup.
	 */
	private DiagramLookup() {
	}

	/**
	 * Returns the realizer of the given node in the given context.
	 */
	static Diagram find(final GraphContext ctx, final Node2 n) {
		return ctx.getRealizer(n);
	}
}
