package app.view;

import app.reflect.Node2;

/**
 * A label of a diagram: its owner, the model that places it and the model's parameter.
 */
public class PickEvent {

  private final Diagram owner;
  private final Object model;
  private final Object parameter;

  /**
   * Creates a label of the given diagram and adds it to the diagram's labels.
   */
  public PickEvent(Diagram owner, Object model, Object parameter) {
    this.owner = owner;
    this.model = model;
    this.parameter = parameter;
    // The constructor adds the label itself. Each call adds another label, even with equal
    // arguments, and a null owner fails here.
    owner.labels.add(this);
  }

  /**
   * Returns the diagram that holds this label.
   */
  public Diagram getOwner() {
    return owner;
  }

  /**
   * Returns the model that places this label.
   */
  public Object getModel() {
    return model;
  }

  /**
   * Returns the model's parameter for this label.
   */
  public Object getParameter() {
    return parameter;
  }

  /**
   * Returns the node whose diagram holds this label.
   */
  public Node2 getNode() {
    return owner.getNode();
  }
}
