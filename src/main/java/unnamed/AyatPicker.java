/*
 * Collects Arabic letters picked on a search grid of 2 rows of 17 cells into a type 2 field, and
 * formats them with a separator between the letters.
 */
package unnamed;

// The Arabic letters picked in the search grid.
public final class AyatPicker extends NumberInput {
   // the grid's cells, row by row, column 1 at the right; row 1 column 1 is the clear cell and
   // row 2 column 17 is empty
   private static final String LETTERS = " \u0627\u0628\u062a\u062b\u062c\u062d\u062e\u062f\u0630\u0631\u0632\u0633\u0634\u0635\u0636\u0637"
         + "\u0638\u0639\u063a\u0641\u0642\u0643\u0644\u0645\u0646\u0647\u0648\u064a\u0621\u0629\u0649  ";

   public AyatPicker() {
      super(2);
   }

   /**
    * column and row are 1-based. Example: row 2, column 1 is LETTERS index 17.
    */
   public final void select(int column, int row) {
      this.appendDigit(LETTERS.charAt((row - 1) * 17 + column - 1));
   }

   public final String formatWith(char separator) {
      return this.formatWith(String.valueOf(separator));
   }
}
