/*
 * Folds the soft-key codes into one pair, so the screens only test for -6 and -7.
 */
package unnamed;

public final class KeyMapper {
   // Phones that send -21/-22 for the soft keys get the -6/-7 of the others.
   public static int mapKey(int keyCode) {
      if (keyCode == -21) {
         return -6;
      }

      return keyCode == -22 ? -7 : keyCode;
   }
}
