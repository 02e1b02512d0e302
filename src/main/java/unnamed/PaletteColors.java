/*
 * Gives the screens their colours by fixed index, and makes a copy of an image region with one
 * colour swapped. Indexes that the table's comment does not name hold 0.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class PaletteColors {
   // 0..2 reading view (background, text, Arabic), 3..5 touch bar (background, text, pressed),
   // 16, 18, 19 search screen (background, text, frame), 24, 27 keypad screen (background, text
   // and frame), 32 focus
   private static final int[] PALETTE = {
      0xffffff, 0x000000, 0x004000, 0x004000, 0xffffff, 0x00a000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
      0xfffff0, 0, 0x000000, 0x006000, 0, 0, 0, 0, 0xf0f8ff, 0, 0, 0x000060, 0, 0, 0, 0,
      0xff0000
   };

   public static int color(int index) {
      return PALETTE[index];
   }

   // the pixel of an RGB value as Image.getRGB gives it
   public static int toRgb(int rgb) {
      return 0xff000000 | rgb;
   }

   /**
    * from and to are full ARGB pixels as toRgb gives them, and pixels are compared exactly. The
    * copy is made with alpha kept, so the region's transparency carries over.
    */
   public static Image recolor(Image image, int x, int y, int width, int height, int from, int to) {
      int[] pixels = new int[width * height];
      image.getRGB(pixels, 0, width, x, y, width, height);
      for (int index = 0; index < pixels.length; ++index) {
         if (pixels[index] == from) {
            pixels[index] = to;
         }
      }

      return Image.createRGBImage(pixels, width, height, true);
   }
}
