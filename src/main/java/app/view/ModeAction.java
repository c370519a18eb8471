/*
 * Swing action that, when fired, passes action code 3 and the context built from the event to its
 * EditorController.
 */
package app.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ModeAction extends AbstractAction {

  
  private final EditorController editorController;

  
  ModeAction(EditorController editorController, String name) {
    super(name);
    this.editorController = editorController;
  }

  
  @Override
  public void actionPerformed(ActionEvent e) {
    editorController.handleAction((byte) 3, editorController.getContext(e));
  }

}
