package app.view;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

import app.reflect.Command;

/**
 * Runs the editor's named commands from its actions and records them in its undo history.
 */
public class EditorController {

  final UndoHistory history = new UndoHistory();
  private final Map commands = new HashMap();

  /**
   * Registers a command under the action name that runs it.
   */
  public void addCommand(String name, Command command) {
    // A second command under the same name replaces the first.
    commands.put(name, command);
  }

  /**
   * Returns a menu or toolbar action that runs the command of that name.
   */
  public Action createAction(String name) {
    return new CommandAction(this, name);
  }

  /**
   * Takes back the last recorded command.
   */
  public void undo() {
    history.undo();
  }

  /**
   * Does the last command taken back again.
   */
  public void redo() {
    history.redo();
  }

  /**
   * Returns the command registered under the event's action command, or null.
   */
  Command commandFor(ActionEvent e) {
    // An unknown name gives null, which execute ignores.
    return (Command) commands.get(e.getActionCommand());
  }

  /**
   * The same as commandFor.
   */
  Command getContext(ActionEvent e) {
    return commandFor(e);
  }

  /**
   * Bit 1 of the mode runs the command, bit 2 records it for undo; null does nothing.
   */
  void execute(byte mode, Command command) {
    if (command == null) {
      return;
    }
    // Mode 3 runs and records the command, and mode 2 only records it. Mode 0 does nothing.
    if ((mode & 1) != 0) {
      // The command runs through its redo, the same call undo history uses to run it again.
      command.redo();
    }
    if ((mode & 2) != 0) {
      history.addCommand(command);
    }
  }

  /**
   * The same as execute.
   */
  void handleAction(byte mode, Command command) {
    execute(mode, command);
  }
}
