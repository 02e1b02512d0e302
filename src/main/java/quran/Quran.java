/*
 * Loads the whole text at start and keeps the reading position as one 0-based index over all ayat,
 * which it maps to sura:ayat and to pages. startApp reads the Arabic and the translations from one
 * JSON resource and the page starts from a list of lines, then builds the menu and shows the view.
 * The other screens reach this state through the static instance. A menu pick opens a search or
 * keypad screen, which calls gotoAyat, gotoPage or a search method; each success sets position and
 * returns to the view, which draws from it.
 */
package quran;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.ImageBank;
import unnamed.KeypadCanvas;
import unnamed.SearchCanvas;
import unnamed.SettingsStore;
import unnamed.ViewCanvas;

public final class Quran extends MIDlet implements CommandListener {
   /**
    * Set by the constructor, so canvases can reach the loaded text and the position without being
    * handed a reference.
    */
   public static Quran instance;
   private Display display;
   private ViewCanvas view;
   private List menu;
   // the Arabic and the translation of each ayat, counted through the whole Quran from 0
   public String[] arabic;
   public String[] translation;
   // the index of each sura's first ayat, and the ayat count at the end
   public int[] suraStart;
   /**
    * Index of each page's first ayat, 0-based; unlike suraStart it has no closing entry, so the
    * last page runs to the end of the text.
    */
   public int[] pageStart;
   /**
    * The 0-based ayat the view starts at; the view's keys and the callers of moveTo keep it within
    * 0 to arabic.length - 1.
    */
   public int position;
   /**
    * The query and mode of the last search that found something, set only on a hit; the view's
    * page keys repeat that search.
    */
   public String query;
   public boolean arabicQuery;

   public Quran() {
      instance = this;
   }

   protected final void startApp() {
      // startApp runs again when the MIDlet resumes; a set display means everything is already
      // loaded, so it returns without loading again.
      if (this.display != null) {
         return;
      }

      this.display = Display.getDisplay(this);
      SettingsStore.load();
      this.view = new ViewCanvas(this.display);
      // The view's size is known only once it exists, so the images are made after it.
      ImageBank.load(this.view.getWidth(), this.view.getHeight());
      try {
         this.loadText(read("/d/quran_id.json"));
         String pages = read("/d/pages");
         Vector starts = new Vector();
         // Each line holds a 1-based ayat number counted over the whole text, and minus one gives
         // its index; every line must end in a newline, because the next start is found just past
         // it.
         for (int start = 0; start < pages.length(); start = pages.indexOf('\n', start) + 1) {
            starts.addElement(new Integer(Integer.parseInt(pages.substring(start, pages.indexOf('\n', start))) - 1));
         }

         this.pageStart = toInts(starts);
      } catch (IOException exception) {
         exception.printStackTrace();
      }

      // Entries 0 to 3 open a SearchCanvas in modes 1 to 4, and entry 4 opens the keypad screen;
      // commandAction makes that choice.
      this.menu = new List("Menu", List.IMPLICIT, new String[] {"Ke Ayat", "Ke Halaman", "Cari Ayat", "Cari Kata", "Pengaturan Keypad"}, null);
      this.menu.addCommand(new Command("Kembali", Command.BACK, 1));
      this.menu.setCommandListener(this);
      this.gotoView();
   }

   protected final void pauseApp() {
   }

   protected final void destroyApp(boolean unconditional) {
   }

   private static String read(String name) throws IOException {
      InputStreamReader reader = new InputStreamReader(Quran.class.getResourceAsStream(name), "UTF-8");
      StringBuffer text = new StringBuffer();
      char[] chunk = new char[4096];
      // read gives -1 at the end of the stream, which ends the loop.
      for (int count = reader.read(chunk); count > 0; count = reader.read(chunk)) {
         text.append(chunk, 0, count);
      }

      reader.close();
      return text.toString();
   }

   private static int[] toInts(Vector numbers) {
      int[] result = new int[numbers.size()];
      for (int index = 0; index < result.length; ++index) {
         result[index] = ((Integer)numbers.elementAt(index)).intValue();
      }

      return result;
   }

   // Scans the "id", "text" and "translation" values of quran_id.json. A verse's "text" follows its
   // "id", so a "text" after "id":1 starts a new sura; a "translation" after a "text" is the verse's,
   // the others are the suras' names.
   private void loadText(String json) {
      Vector arabic = new Vector();
      Vector translation = new Vector();
      Vector starts = new Vector();
      String key = "";
      String last = "";
      int id = 0;
      int index = json.indexOf('"');
      while (index >= 0) {
         StringBuffer value = new StringBuffer();
         // A backslash makes the next character be taken as it is, so an escaped quote does not
         // end the value.
         for (++index; json.charAt(index) != '"'; ++index) {
            if (json.charAt(index) == '\\') {
               ++index;
            }

            value.append(json.charAt(index));
         }

         // Only a colon straight after the closing quote makes the string a key; a value leaves
         // key set to the key before it. Numbers and other unquoted values are passed over,
         // because the scan jumps from quote to quote.
         int colon = index + 1;
         if (json.charAt(colon) == ':') {
            key = value.toString();
            if (key.equals("id")) {
               // The digits must follow the colon directly, with no space.
               int end = colon + 1;
               while (Character.isDigit(json.charAt(end))) {
                  ++end;
               }

               id = Integer.parseInt(json.substring(colon + 1, end));
            }
         } else if (key.equals("text")) {
            // Example: the first "text" after "id":1 is a sura's first ayat, so the count so far
            // is recorded as that sura's start.
            if (id == 1) {
               starts.addElement(new Integer(arabic.size()));
            }

            arabic.addElement(value.toString());
            last = key;
         } else if (key.equals("translation")) {
            // last is set after every text and every translation, so only the first translation
            // after a text is taken; a translation before the sura's first text is dropped.
            if (last.equals("text")) {
               translation.addElement(value.toString());
            }

            last = key;
         }

         index = json.indexOf('"', index + 1);
      }

      this.arabic = new String[arabic.size()];
      arabic.copyInto(this.arabic);
      this.translation = new String[translation.size()];
      translation.copyInto(this.translation);
      // The closing entry, equal to the ayat count, lets the last sura's length be worked out as
      // suraStart[sura] - suraStart[sura - 1], as for every other sura.
      starts.addElement(new Integer(arabic.size()));
      this.suraStart = toInts(starts);
   }

   public final Display getDisplay() {
      return this.display;
   }

   public final void gotoView() {
      this.display.setCurrent(this.view);
   }

   public final void showMenu() {
      this.display.setCurrent(this.menu);
   }

   public final void commandAction(Command command, Displayable displayable) {
      // The only other command is the list's back command, which returns to the view.
      if (command != List.SELECT_COMMAND) {
         this.gotoView();
      } else if (this.menu.getSelectedIndex() < 4) {
         this.display.setCurrent(new SearchCanvas(this.menu.getSelectedIndex() + 1));
      } else {
         this.display.setCurrent(new KeypadCanvas());
      }
   }

   // the position as sura:ayat
   public final String place() {
      // Example: with suraStart beginning 0, 7, 293, position 9 gives sura index 1 and 9 - 7 + 1 =
      // 3, so the result is "2:3".
      int sura = find(this.suraStart, this.position);
      return (sura + 1) + ":" + (this.position - this.suraStart[sura] + 1);
   }

   // the page (0-based) that holds the position
   public final int page() {
      return find(this.pageStart, this.position);
   }

   /**
    * A linear scan for the last start that is not above ayat. starts must be ascending, and an
    * ayat below starts[1] gives 0. Because suraStart's last entry equals the ayat count, a valid
    * position never selects it.
    */
   private static int find(int[] starts, int ayat) {
      int index = 0;
      while (index + 1 < starts.length && starts[index + 1] <= ayat) {
         ++index;
      }

      return index;
   }

   /**
    * Always returns true, so the goto and search methods can return its result directly.
    */
   private boolean moveTo(int ayat) {
      this.position = ayat;
      this.gotoView();
      return true;
   }

   public final boolean gotoAyat(int sura, int ayat) {
      // sura and ayat are both 1-based. Example: sura 2, ayat 255 passes when sura 2 holds at
      // least 255 ayat, and it moves to suraStart[1] + 254.
      if (sura < 1 || sura >= this.suraStart.length || ayat < 1 || ayat > this.suraStart[sura] - this.suraStart[sura - 1]) {
         return false;
      }

      return this.moveTo(this.suraStart[sura - 1] + ayat - 1);
   }

   public final boolean gotoPage(int page) {
      // page is 1-based and runs from 1 up to the number of pages.
      if (page < 1 || page > this.pageStart.length) {
         return false;
      }

      return this.moveTo(this.pageStart[page - 1]);
   }

   public final boolean searchTerjemah(String word) {
      // The query and each translation are both lowercased, so the match ignores case.
      return this.search(word.toLowerCase(), false, 0, 1);
   }

   public final boolean searchAyat(String letters) {
      // The query goes through plain just as the text does, so marks in the query do not prevent a
      // match.
      return this.search(plain(letters), true, 0, 1);
   }

   // Looks from the ayat at from on, a step at a time, for the first that holds the query.
   public final boolean search(String query, boolean arabic, int from, int step) {
      // A step of 1 searches forward and -1 backward; the bounds end the loop at either end of the
      // text. Each text is normalised at the moment it is checked.
      for (int ayat = from; ayat >= 0 && ayat < this.arabic.length; ayat += step) {
         String text = arabic ? plain(this.arabic[ayat]) : this.translation[ayat].toLowerCase();
         if (text.indexOf(query) >= 0) {
            this.query = query;
            this.arabicQuery = arabic;
            return this.moveTo(ayat);
         }
      }

      return false;
   }

   // the letters without harakat and the other marks, with the alef forms read as a plain alef
   private static String plain(String text) {
      StringBuffer letters = new StringBuffer();
      for (int index = 0; index < text.length(); ++index) {
         char letter = text.charAt(index);
         if (letter == '\u0671' || letter == '\u0623' || letter == '\u0625' || letter == '\u0622') {
            letters.append('\u0627');
         } else if ((letter < '\u064b' || letter > '\u065f') && letter != '\u0670' && (letter < '\u06d6' || letter > '\u06ed')) {
            letters.append(letter);
         }
      }

      return letters.toString();
   }
}
