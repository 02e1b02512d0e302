/*
 * Base for full-screen canvases that edit a NumberInput through a system TextBox. promptFor
 * remembers the field and shows a box holding the field's text. commandAction writes the box's
 * text back into that field on OK, then shows this canvas again on either command. promptFor must
 * therefore run before commandAction, which uses the remembered field.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public abstract class BaseCanvas extends Canvas implements CommandListener {
   private Display display;
   private NumberInput promptField;

   public BaseCanvas(Display display) {
      this.setFullScreenMode(true);
      this.display = display;
   }

   protected final void promptFor(NumberInput field, String label) {
      this.promptField = field;
      // Type 1 fields get a numeric box, and any other type a free-text box; the box holds at most
      // 100 characters.
      TextBox box = new TextBox(label, field.toString(), 100, field.type == 1 ? TextField.NUMERIC : TextField.ANY);
      box.addCommand(new Command("OK", Command.OK, 1));
      box.addCommand(new Command("Kembali", Command.BACK, 1));
      box.setCommandListener(this);
      this.display.setCurrent(box);
   }

   public final void commandAction(Command command, Displayable displayable) {
      if (command.getCommandType() == Command.OK) {
         this.promptField.setText(((TextBox)displayable).getString());
      }

      this.display.setCurrent(this);
   }
}
