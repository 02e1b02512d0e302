/*
 * Paints downward from Quran.instance's position until it reaches the bar. Keys and bar taps
 * become moves, the menu, exit, the tilawah toggle and repeated searches by page. Soft keys and
 * arrows use fixed codes; the other actions use codes from SettingsStore, and an unset 0 never
 * matches, because only positive keys reach those tests.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import quran.Quran;

// The reading view: from the ayat at the position on, the Arabic, and in tarjamah mode the
// translation under it.
public final class ViewCanvas extends BaseCanvas {
   /**
    * Flipped by the tilawah key; when true, the translations are not painted.
    */
   boolean tilawah;

   public ViewCanvas(Display display) {
      super(display);
   }

   protected final void paint(Graphics graphics) {
      Quran quran = Quran.instance;
      int bottom = this.getHeight() - TouchBar.barHeight();
      graphics.setColor(PaletteColors.color(0));
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      graphics.setColor(PaletteColors.color(2));
      TextRenderer.drawText(graphics, "Hal. " + (quran.page() + 1) + "   " + quran.place(), 5, 2);
      int y = 8 + TextRenderer.font.getHeight();
      // Ayat are drawn until the text ends or y passes the top of the bar; the bar is drawn last,
      // over anything that reached it.
      for (int ayat = quran.position; ayat < quran.arabic.length && y < bottom; ++ayat) {
         graphics.setColor(PaletteColors.color(2));
         y = TextRenderer.drawWrapped(graphics, quran.arabic[ayat], this.getWidth() - TextRenderer.arabicFont.getWidth() - 5, y);
         if (!this.tilawah) {
            graphics.setColor(PaletteColors.color(1));
            y = TextRenderer.wrapText(graphics, quran.translation[ayat], 5, y, this.getWidth() - 10, bottom);
         }

         y += 4;
      }

      TouchBar.draw(this, graphics);
   }

   protected final void keyPressed(int keyCode) {
      Quran quran = Quran.instance;
      int key = KeyMapper.mapKey(keyCode);
      // page is read before any move, so the page keys search relative to the page that was on
      // screen.
      int page = quran.page();
      if (key == -6) {
         quran.showMenu();
      } else if (key == -7) {
         quran.notifyDestroyed();
      } else if (key == -1 && quran.position > 0) {
         --quran.position;
      } else if (key == -2 && quran.position < quran.arabic.length - 1) {
         ++quran.position;
      } else if (key <= 0) {
         return;
      } else if (key == SettingsStore.tilawahKeySetting) {
         this.tilawah = !this.tilawah;
      } else if (key == SettingsStore.nextPageKeySetting && quran.query != null && page + 1 < quran.pageStart.length) {
         // Searches forward with the last query from the next page's first ayat; on no hit, the
         // position stays where it was.
         quran.search(quran.query, quran.arabicQuery, quran.pageStart[page + 1], 1);
      } else if (key == SettingsStore.prevPageKeySetting && quran.query != null) {
         // Searches backward from the ayat before this page's first one, so a hit on the current
         // page is skipped; on the first page this starts at -1 and finds nothing.
         quran.search(quran.query, quran.arabicQuery, quran.pageStart[page] - 1, -1);
      }

      this.repaint();
   }

   protected final void pointerPressed(int x, int y) {
      // Only the outer thirds of the bar act as buttons; a press in the middle third does nothing.
      if (y > this.getHeight() - TouchBar.barHeight() && (x < this.getWidth() / 3 || x > this.getWidth() - this.getWidth() / 3)) {
         TouchBar.press(this, x < this.getWidth() / 3 ? 1 : 2);
      }
   }

   protected final void pointerReleased(int x, int y) {
      // A release acts only after a press on a button, and only while still over the bar; a
      // release outside the left third counts as the right key.
      if (TouchBar.isActive()) {
         TouchBar.reset(this);
         if (y > this.getHeight() - TouchBar.barHeight()) {
            this.keyPressed(x < this.getWidth() / 3 ? -6 : -7);
         }
      }
   }
}
