/*
 * Builds realizers for nodes and labels, handing each constructor its source object together with
 * that source's own layout info.
 */
package app.view;

/**
 * Basic realizer factory.
 */
class BasicRealizerFactory extends BaseRealizerFactory {

    Realizer createNodeRealizer(LayerList nodes) {
        return new NodeRealizer(nodes, nodes.getLayoutInfo());
    }

    Realizer createEdgeRealizer(LayerList sourceNodes, LayerList targetNodes) {
        return null;
    }

    Realizer createLabelRealizer(Diagram diagram) {
        return new EdgeRealizer(diagram, diagram.getLayoutInfo());
    }

    Realizer createDefaultRealizer() {
        return null;
    }
}
