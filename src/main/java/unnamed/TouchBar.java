/*
 * Draws the soft-key bar over the bottom of a canvas. One static field, shared by every screen,
 * records which side is shown pressed. Canvases call press when a pointer goes down on an outer
 * third, and reset on release before they act; both repaint the canvas.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The bar at the foot of the screens: "Pilih" on the left, "Kembali" on the right.
public final class TouchBar {
   // the button shown pressed: 1 left, 2 right, 0 none
   private static int pressed;

   public static int barHeight() {
      return TextRenderer.font.getHeight() + 6;
   }

   public static void draw(Canvas canvas, Graphics graphics) {
      int width = canvas.getWidth();
      int top = canvas.getHeight() - barHeight();
      graphics.setColor(PaletteColors.color(3));
      graphics.fillRect(0, top, width, barHeight());
      graphics.setColor(PaletteColors.color(5));
      if (pressed > 0) {
         // The pressed side fills a third of the width: the left from 0, the right from width -
         // width / 3.
         graphics.fillRect(pressed == 1 ? 0 : width - width / 3, top, width / 3, barHeight());
      }

      graphics.setColor(PaletteColors.color(4));
      TextRenderer.drawText(graphics, "Pilih", 4, top + 3);
      TextRenderer.drawText(graphics, "Kembali", width - 4 - TextRenderer.font.stringWidth("Kembali"), top + 3);
   }

   public static void press(Canvas canvas, int button) {
      pressed = button;
      canvas.repaint();
   }

   public static boolean isActive() {
      return pressed > 0;
   }

   public static void reset(Canvas canvas) {
      pressed = 0;
      canvas.repaint();
   }
}
