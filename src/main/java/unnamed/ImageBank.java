/*
 * Creates the off-screen buffer at the view's size, along with small mutable images, once at
 * start; the screens read them through the static fields.
 */
package unnamed;

import javax.microedition.lcdui.Image;

// The screens' images. The hint and the grid's paging arrows have no art: they are blank.
public final class ImageBank {
   public static Image bufferImage;
   public static Image hintImage;
   public static Image arrowLeft;
   public static Image arrowRight;

   public static void load(int width, int height) {
      bufferImage = Image.createImage(width, height);
      hintImage = Image.createImage(8, 8);
      arrowLeft = Image.createImage(4, 7);
      arrowRight = Image.createImage(4, 7);
   }
}
