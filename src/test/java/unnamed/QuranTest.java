/*
 * Runs the whole app in a headless emulator with an in-memory record store. It opens screens
 * through the menu and feeds key codes and taps straight into the canvases. It checks that the
 * loaded counts, going to a sura:ayat or a page, both searches, the letter grid, the page-search
 * keys and the saved keypad settings move the shared position as expected. All tests share one
 * MIDlet with its position, query and settings, so later tests rely on the state earlier ones
 * leave behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.Headless;

import quran.Quran;

// The MIDlet starts once for all the tests; they run in name order, the start first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public final class QuranTest {
   private static Quran quran;
   private static Display display;

   @BeforeClass
   public static void start() {
      // If an instance already exists in this JVM, the emulator is not started again.
      if (Quran.instance == null) {
         Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "quran.Quran"});
      }

      quran = Quran.instance;
      display = quran.getDisplay();
   }

   // waits for the event thread, and returns what it shows
   private static Displayable settle() throws InterruptedException {
      // Each round queues a task behind the pending events and waits for it, so screen changes
      // that queue further events can finish. Each wait gives up after five seconds without
      // failing the test.
      for (int round = 0; round < 3; ++round) {
         CountDownLatch latch = new CountDownLatch(1);
         display.callSerially(latch::countDown);
         latch.await(5, TimeUnit.SECONDS);
      }

      return display.getCurrent();
   }

   // opens a menu entry from the view, as the left soft key and a pick in the list do
   private static Displayable open(int entry) throws InterruptedException {
      // Starts from the view, so that -6 there opens the menu.
      quran.gotoView();
      ((ViewCanvas)settle()).keyPressed(-6);
      List menu = (List)settle();
      menu.setSelectedIndex(entry, true);
      quran.commandAction(List.SELECT_COMMAND, menu);
      return settle();
   }

   private static SearchCanvas search(int entry, int... keys) throws InterruptedException {
      SearchCanvas screen = (SearchCanvas)open(entry);
      // The screen is painted at 176 by 220, the size the later taps assume; y 215 then lies
      // inside the bar.
      screen.paint(Image.createImage(176, 220).getGraphics());
      for (int index = 0; index < keys.length; ++index) {
         screen.keyPressed(keys[index]);
      }

      return screen;
   }

   /**
    * Presses the key that opens the prompt, types the text into the TextBox and confirms with OK,
    * then checks that the search screen is shown again.
    */
   private static void prompt(SearchCanvas screen, int key, String text) throws InterruptedException {
      screen.keyPressed(key);
      TextBox box = (TextBox)settle();
      box.setString(text);
      screen.commandAction(new Command("OK", Command.OK, 1), box);
      assertSame(screen, settle());
   }

   @Test
   public void aStartShowsFirstAyatAndTheMenuOpensEveryScreen() throws Exception {
      // 114 suras give 115 starts once the closing entry is counted.
      assertEquals(114, quran.suraStart.length - 1);
      assertEquals(6236, quran.arabic.length);
      assertEquals(6236, quran.translation.length);
      assertEquals(604, quran.pageStart.length);
      // At start the view is shown at the first ayat.
      ViewCanvas view = (ViewCanvas)settle();
      assertEquals("1:1", quran.place());
      view.keyPressed(-2);
      assertEquals("1:2", quran.place());
      view.keyPressed(-1);
      assertEquals("1:1", quran.place());
      Image image = Image.createImage(176, 220);
      view.paint(image.getGraphics());
      // On each search screen, -7 returns to the view.
      for (int entry = 0; entry < 4; ++entry) {
         search(entry, -7);
         assertSame(view, settle());
      }

      KeypadCanvas keypad = (KeypadCanvas)open(4);
      keypad.paint(image.getGraphics());
      keypad.keyPressed(-7);
      assertSame(view, settle());
   }

   @Test
   public void ayatScreenGoesToTypedSuraAndAyat() throws Exception {
      // Types 2, presses -2, types 255 and finishes with -6. The page is 41 because page() is
      // 0-based; the view labels it 42.
      search(0, '2', -2, '2', '5', '5', -6);
      assertTrue(settle() instanceof ViewCanvas);
      assertEquals("2:255", quran.place());
      assertEquals(41, quran.page());
      SearchCanvas screen = search(0);
      // This time the sura comes from the prompt box, and -5 makes the jump.
      prompt(screen, '*', "18");
      screen.keyPressed(-2);
      screen.keyPressed('1');
      screen.keyPressed('0');
      screen.keyPressed(-5);
      assertEquals("18:10", quran.place());
      // Sura 115 and ayat 8 of sura 1 are out of range, so the screen stays and the position is
      // kept.
      for (int[] keys : new int[][] {{'1', '1', '5', -2, '1', -6}, {'1', -2, '8', -6}}) {
         screen = search(0, keys);
         assertSame(screen, settle());
         assertEquals("18:10", quran.place());
      }
   }

   @Test
   public void pageScreenGoesToTypedPage() throws Exception {
      // -8 takes back the last digit, so 604 is the page typed; it is 603 0-based and starts at
      // 112:1.
      search(1, '6', '0', '5', -8, '4', -5);
      assertTrue(settle() instanceof ViewCanvas);
      assertEquals("112:1", quran.place());
      assertEquals(603, quran.page());
      // 605 is past the last page and 0 is below the first, so both are refused.
      for (int[] keys : new int[][] {{'6', '0', '5', -6}, {'0', -6}}) {
         SearchCanvas screen = search(1, keys);
         assertSame(screen, settle());
         assertEquals("112:1", quran.place());
      }
   }

   @Test
   public void tapsOnTheBarsLeftThirdActAsTheLeftSoftKey() throws Exception {
      // A tap at y 215 lies in the bar of a 220-high screen, and x 10 lies in its left third. The
      // search screen takes page 42, and the same tap on the view opens the menu.
      SearchCanvas screen = search(1, '4', '2');
      screen.pointerPressed(10, 215);
      screen.pointerReleased(10, 215);
      assertEquals(41, quran.page());
      ViewCanvas view = (ViewCanvas)settle();
      view.pointerPressed(10, 215);
      view.pointerReleased(10, 215);
      assertTrue(settle() instanceof List);
   }

   @Test
   public void wordScreenFindsFirstAyatWhoseTranslationHoldsTheWord() throws Exception {
      SearchCanvas screen = search(3);
      // The typed word is uppercase; the word search lowercases both sides, so it still finds
      // 2:51.
      prompt(screen, 'k', "SAPI");
      screen.keyPressed(-6);
      assertTrue(settle() instanceof ViewCanvas);
      assertEquals("2:51", quran.place());
      screen = search(3);
      // A word found nowhere leaves both the screen and the position unchanged.
      prompt(screen, 'k', "qwerty");
      screen.keyPressed(-5);
      assertSame(screen, settle());
      assertEquals("2:51", quran.place());
   }

   @Test
   public void letterGridFindsFirstAyatHoldingPickedLetters() throws Exception {
      // The grid search starts at the first ayat whatever the position, so 1:1 is found even from
      // 2:1.
      quran.gotoAyat(2, 1);
      // ra is row 1 column 11, ha row 1 column 7, mim and nun row 2 columns 8 and 9; a wrong
      // letter is picked and cleared on the way
      SearchCanvas screen = search(2, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -5, -4, -4, -4, -4, -5, -5, -8);
      screen.paint(Image.createImage(176, 220).getGraphics());
      screen.keyPressed(-2);
      screen.keyPressed(-3);
      screen.keyPressed(-5);
      screen.keyPressed(-3);
      screen.keyPressed(-5);
      // taps right of the drawn page, where the full grid would reach, pick nothing
      for (int tap = 0; tap < 2; ++tap) {
         screen.pointerPressed(165, 60);
         screen.pointerReleased(165, 60);
      }

      screen.keyPressed(-6);
      assertTrue(settle() instanceof ViewCanvas);
      assertEquals("1:1", quran.place());
      // The stored query is the picked letters as plain leaves them.
      assertEquals("\u0631\u062d\u0645\u0646", quran.query);
   }

   @Test
   public void ayatSearchLeavesOutMarksAndReadsAlefFormsAsAlef() {
      // Ayat are compared after plain strips their marks, so a query of bare letters finds them.
      assertTrue(quran.searchAyat("\u0627\u064a\u0627\u0643 \u0646\u0639\u0628\u062f"));
      assertEquals("1:5", quran.place());
      assertTrue(quran.searchAyat("\u0627\u0644\u0631\u062d\u0645\u0646 \u0627\u0644\u0631\u062d\u064a\u0645"));
      assertEquals("1:1", quran.place());
      // A query with no match returns false.
      assertFalse(quran.searchAyat("\u0638\u0638\u0638"));
   }

   @Test
   public void searchOnKeysMoveToMatchOnNextAndPreviousPage() throws Exception {
      // The page keys become '#' and '*', and the first translation hit sets the query and the
      // start.
      SettingsStore.saveNextPageKey('#');
      SettingsStore.savePrevPageKey('*');
      assertTrue(quran.searchTerjemah("sapi"));
      ViewCanvas view = (ViewCanvas)settle();
      // From 2:51, the first hit at or after the next page's first ayat is 2:67.
      view.keyPressed('#');
      assertEquals("2:67", quran.place());
      view.keyPressed('#');
      // 2:70 starts page 11: the search back begins before it
      assertEquals("2:70", quran.place());
      view.keyPressed('*');
      assertEquals("2:69", quran.place());
   }

   @Test
   public void keypadSavesKeysThatLastAndActInTheView() throws Exception {
      Image image = Image.createImage(176, 220);
      KeypadCanvas keypad = (KeypadCanvas)open(4);
      // The keypad is painted before each key. The keys are '5', '6' and '4' with -2 between them,
      // then -6; the asserts below expect them as the tilawah, next-page and previous-page keys.
      int[] keys = {'5', -2, '6', -2, '4', -6};
      for (int index = 0; index < keys.length; ++index) {
         keypad.paint(image.getGraphics());
         keypad.keyPressed(keys[index]);
      }

      ViewCanvas view = (ViewCanvas)settle();
      // Zeroing the fields and reloading shows that the values come from the record store.
      SettingsStore.tilawahKeySetting = SettingsStore.nextPageKeySetting = SettingsStore.prevPageKeySetting = 0;
      SettingsStore.load();
      assertEquals('5', SettingsStore.tilawahKeySetting);
      assertEquals('6', SettingsStore.nextPageKeySetting);
      assertEquals('4', SettingsStore.prevPageKeySetting);
      view.keyPressed('5');
      assertTrue(view.tilawah);
      view.keyPressed('5');
      assertFalse(view.tilawah);
      keypad = (KeypadCanvas)open(4);
      // '9' followed by -7 leaves without saving, so the stored tilawah key stays '5'.
      keypad.keyPressed('9');
      keypad.keyPressed(-7);
      SettingsStore.load();
      assertEquals('5', SettingsStore.tilawahKeySetting);
   }
}
