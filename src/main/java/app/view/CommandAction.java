/*
 * Swing action that, when fired, asks the editor for the command matching the event and executes
 * it with code 3.
 */
package app.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction
  extends AbstractAction
{
  private final EditorController editor;
  
  public void actionPerformed(ActionEvent actionEvent)
  {
    editor.execute((byte)3, editor.commandFor(actionEvent));
  }
  
  CommandAction(EditorController editor0, String string)
  {
    super(string);
    editor = editor0;
  }
}
