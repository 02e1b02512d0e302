/*
 * Draws the app's text in two device fonts: a small one for labels and translations, and a large
 * one for Arabic. wrap breaks text at spaces into lines that fit a width, aligned left or, for
 * Arabic, to the right edge, and stops at a bottom limit. Callers chain the returned y to place
 * the next block.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer {
   public static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   // the face that draws Arabic, with its letter cell and line
   public static final TextRenderer arabicFont = new TextRenderer(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
   private final Font face;

   private TextRenderer(Font face) {
      this.face = face;
   }

   public final int getWidth() {
      // The width of a single letter stands for one cell; drawWrapped adds it to x to find the
      // right edge.
      return this.face.charWidth('\u0645');
   }

   public final int getHeight() {
      return this.face.getHeight();
   }

   public static void drawText(Graphics graphics, String text, int x, int y) {
      graphics.setFont(font);
      graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
   }

   // Draws the text word by word, a line while it fits the width and while the line ends above
   // bottom; returns the y under the last line drawn, or bottom when not all of it was drawn.
   public static int wrapText(Graphics graphics, String text, int x, int y, int width, int bottom) {
      return wrap(graphics, font, text, x, y, width, bottom, false);
   }

   // Draws Arabic right to left from x + arabicFont.getWidth(), wrapping at the left margin;
   // returns the y under it.
   public static int drawWrapped(Graphics graphics, String arabic, int x, int y) {
      // Example: on a 176-pixel screen ViewCanvas passes x = 176 - w - 5, so right is 171 and
      // lines may be 166 wide, leaving 5 pixels on each side. There is no bottom limit, so all of
      // the Arabic is drawn.
      int right = x + arabicFont.getWidth();
      return wrap(graphics, arabicFont.face, arabic, right, y, right - 5, Integer.MAX_VALUE, true);
   }

   private static int wrap(Graphics graphics, Font face, String text, int x, int y, int width, int bottom, boolean rightToLeft) {
      graphics.setFont(face);
      int lineHeight = face.getHeight();
      int start = 0;
      while (start < text.length()) {
         // A line that would end below bottom is not drawn, and bottom is returned so the caller's
         // loop stops.
         if (y + lineHeight > bottom) {
            return bottom;
         }

         // the longest run of whole words from start that fits, or one word when none does
         int end = nextSpace(text, start);
         while (end < text.length() && face.substringWidth(text, start, nextSpace(text, end + 1) - start) <= width) {
            end = nextSpace(text, end + 1);
         }

         graphics.drawSubstring(text, start, end - start, x, y, Graphics.TOP | (rightToLeft ? Graphics.RIGHT : Graphics.LEFT));
         y += lineHeight;
         // start moves past the space that ended the line.
         start = end + 1;
      }

      return y;
   }

   /**
    * Gives text.length() when no space is left, so the last word ends at the end of the text.
    */
   private static int nextSpace(String text, int from) {
      int space = text.indexOf(' ', from);
      return space < 0 ? text.length() : space;
   }
}
