package app.view;

import app.reflect.Command;

/**
 * An edit of the view that can be taken back and done again.
 */
abstract class UndoCommand implements Command {

  /**
   * Takes the edit back.
   */
  public abstract void undo();

  /**
   * Does the edit again.
   */
  public abstract void redo();
}
