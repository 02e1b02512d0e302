/*
 * Holds the typed characters in a buffer, with lastIndex tracking the end. Keys append, clear
 * removes the last character, and setText replaces everything with the prompt box's text.
 */
package unnamed;

// What is typed into a field: numbers (type 1) or text (type 2).
public class NumberInput {
   public final int type;
   // the index of the last character, -1 when empty
   public int lastIndex = -1;
   private StringBuffer text = new StringBuffer();

   public NumberInput(int type) {
      this.type = type;
   }

   public final void appendDigit(int keyCode) {
      this.text.append((char)keyCode);
      this.lastIndex = this.text.length() - 1;
   }

   public final void clear() {
      if (this.lastIndex >= 0) {
         // Truncates to the old last index, which drops that character, and then moves the index
         // back by one; on an empty field it does nothing.
         this.text.setLength(this.lastIndex--);
      }
   }

   public final void setText(String text) {
      this.text = new StringBuffer(text);
      this.lastIndex = text.length() - 1;
   }

   public final String formatWith(String separator) {
      StringBuffer result = new StringBuffer();
      // Example: the text "12" with separator ":" gives "1:2".
      for (int index = 0; index <= this.lastIndex; ++index) {
         if (index > 0) {
            result.append(separator);
         }

         result.append(this.text.charAt(index));
      }

      return result.toString();
   }

   public final String toString() {
      return this.text.toString();
   }
}
