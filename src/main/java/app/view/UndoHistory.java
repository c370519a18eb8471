/*
 * Undo and redo history over a CommandStack, capped at 40 commands by default. undo pops the last
 * command and calls its undo, and redo takes the next redo command and calls its redo; either does
 * nothing when the stack returns null. addCommand only records a command and does not run it.
 */
package app.view;

import app.reflect.Command;
import app.reflect.CommandStack;

class UndoHistory
{
  CommandStack history;
  
  public boolean contains(Object object)
  {
    return history.contains(object);
  }
  
  public void addCommand(Command command)
  {
    history.push(command);
  }
  
  public void redo()
  {
    Command command = history.popRedo();
    if (command != null) {
      command.redo();
    }
  }
  
  public int getHistoryLimit()
  {
    return history.getLimit();
  }
  
  public Object peekCommand()
  {
    return history.peek();
  }
  
  public void setHistoryLimit(int limit)
  {
    history.setLimit(limit);
  }
  
  public boolean canRedo()
  {
    return history.canRedo();
  }
  
  public boolean canUndo()
  {
    return history.canUndo();
  }
  
  public void undo()
  {
    Command command = history.pop();
    if (command != null) {
      command.undo();
    }
  }
  
  public UndoHistory()
  {
    history = new CommandStack();
    history.setLimit(40);
  }
}
