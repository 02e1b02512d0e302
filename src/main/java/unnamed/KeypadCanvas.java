/*
 * Shows a full-screen settings page where the user binds keys to three actions: tilawah/tarjamah
 * toggle, next page and previous page. init copies the current bindings from SettingsStore, and
 * keyPressed edits them in fields until a save or cancel key leaves the screen. paint lays out
 * five sections (two text blocks, then three key boxes) over several scroll pages. It records the
 * last section that fit, and keyPressed uses that record to decide when the page changes. Touch
 * input becomes the same key codes: vertical swipes and taps on the bottom bar.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import quran.Quran;

public final class KeypadCanvas extends Canvas {
   /**
    * Focused key box, 1 to 3, which is drawn as section focusRow + 1 (sections 2 to 4).
    */
   private int focusRow;
   private int lastSection;
   private int pageIndex;
   private int itemHeight;
   /**
    * First section shown on each page; pageStarts[0] stays 0 and paint fills entry pageIndex + 1.
    */
   private int[] pageStarts;
   /**
    * Lowest y where a section may start. For example, a font height of 16 gives itemHeight 20, and
    * with a 320-pixel screen and a 30-pixel bar this is 320 - 20 - 30 = 270.
    */
   private int contentBottom;
   /**
    * Off-screen image from ImageBank, drawn into only when the canvas is not double-buffered by
    * the platform.
    */
   private Image buffer;
   private int nextPageKey;
   /**
    * ayatKey, termKey, sizeKey and extraKey have no box here. They are loaded in init and written
    * back unchanged when saved.
    */
   private int ayatKey;
   private int prevPageKey;
   private int termKey;
   private int sizeKey;
   private int tilawahKey;
   private int extraKey;
   /**
    * Top y of each key box on the last paint, reset to 0 before drawing so a box not on the
    * current page reads 0.
    */
   private int tilawahY;
   private int nextPageY;
   private int prevPageY;
   /**
    * Pointer coordinates of the last press, compared with the release to tell a swipe from a tap.
    */
   private int pressX = 0;
   private int pressY = 0;
   private int releaseX = 0;
   private int releaseY = 0;

   public KeypadCanvas() {
      this.setFullScreenMode(true);
      this.init();
   }

   private void init() {
      this.nextPageKey = SettingsStore.nextPageKeySetting;
      this.ayatKey = SettingsStore.ayatKeySetting;
      this.prevPageKey = SettingsStore.prevPageKeySetting;
      this.termKey = SettingsStore.termKeySetting;
      this.tilawahKey = SettingsStore.tilawahKeySetting;
      this.sizeKey = SettingsStore.sizeKeySetting;
      this.extraKey = SettingsStore.extraKeySetting;
      this.pageIndex = 0;
      // Five entries allow pageIndex up to 3 plus the write at pageIndex + 1 in paint.
      this.pageStarts = new int[5];

      for(int index = 0; index < 5; ++index) {
         this.pageStarts[index] = 0;
      }

      this.lastSection = 0;
      this.focusRow = 1;
      // Four pixels of padding around one text line give the height of every key box.
      this.itemHeight = TextRenderer.font.getHeight() + 4;
      this.contentBottom = this.getHeight() - this.itemHeight - TouchBar.barHeight();
      this.buffer = ImageBank.bufferImage;
   }

   protected final void paint(Graphics graphics) {
      Graphics target;
      // With platform double buffering, drawing goes straight to the screen; otherwise the frame
      // is built in the shared buffer and copied at the end to avoid flicker.
      if (this.isDoubleBuffered()) {
         target = graphics;
      } else {
         target = this.buffer.getGraphics();
      }

      target.setColor(PaletteColors.color(24));
      target.fillRect(0, 0, this.getWidth(), this.getHeight());
      target.setColor(PaletteColors.color(27));
      target.drawRect(2, 2, this.getWidth() - 5, this.getHeight() - 5);
      target.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
      int y = 5;
      int margin = 10;
      this.tilawahY = 0;
      this.nextPageY = 0;
      this.prevPageY = 0;
      // Each section has an index from 0 to 4, and a section is drawn only if the current page
      // starts at or before it.
      if (this.pageStarts[this.pageIndex] <= 0) {
         y = TextRenderer.wrapText(target, "Pengaturan keypad untuk menu singkat mengendalikan aplikasi. Gunakan navigasi atas/bawah untuk berpindah antar kotak di bawah ini.", 5, 5, this.getWidth() - margin, this.contentBottom) + 2;
         this.lastSection = 0;
      }

      if (y < this.contentBottom && this.pageStarts[this.pageIndex] <= 1) {
         y = TextRenderer.wrapText(target, "Pada setiap kotak tekan sembarang kunci yang diinginkan untuk fungsi yang dinyatakan disebelahnya.", 5, y, this.getWidth() - margin, this.contentBottom) + 5;
         this.lastSection = 1;
      }

      if (y < this.contentBottom && this.pageStarts[this.pageIndex] <= 2) {
         target.setColor(PaletteColors.color(27));
         target.drawRect(5, y, 20, this.itemHeight);
         target.drawLine(27, y + this.itemHeight / 2, 38, y + this.itemHeight / 2);
         TextRenderer.drawText(target, "tilawah <> tarjamah", 40, y + 2);
         if (this.tilawahKey != 0) {
            // The stored key code is shown as a character, so a digit key such as KEY_NUM5 (53)
            // appears as '5'. Zero means no key is bound, and nothing is drawn.
            TextRenderer.drawText(target, "" + (char)this.tilawahKey, 10, y + 4);
         }

         // An underline inside the box marks the focused row.
         if (this.focusRow == 1) {
            target.setColor(PaletteColors.color(32));
            target.drawLine(7, y + this.itemHeight - 3, 23, y + this.itemHeight - 3);
         }

         this.lastSection = 2;
         this.tilawahY = y;
         y = this.tilawahY + this.itemHeight + 4;
      }

      if (y < this.contentBottom && this.pageStarts[this.pageIndex] <= 3) {
         target.setColor(PaletteColors.color(27));
         target.drawRect(5, y, 20, this.itemHeight);
         target.drawLine(27, y + this.itemHeight / 2, 38, y + this.itemHeight / 2);
         TextRenderer.drawText(target, "cari ke halaman berikutnya", 40, y + 2);
         if (this.nextPageKey != 0) {
            TextRenderer.drawText(target, "" + (char)this.nextPageKey, 10, y + 4);
         }

         if (this.focusRow == 2) {
            target.setColor(PaletteColors.color(32));
            target.drawLine(7, y + this.itemHeight - 3, 23, y + this.itemHeight - 3);
         }

         this.lastSection = 3;
         this.nextPageY = y;
         y = this.nextPageY + this.itemHeight + 4;
      }

      if (y < this.contentBottom && this.pageStarts[this.pageIndex] <= 4) {
         target.setColor(PaletteColors.color(27));
         target.drawRect(5, y, 20, this.itemHeight);
         target.drawLine(27, y + this.itemHeight / 2, 38, y + this.itemHeight / 2);
         TextRenderer.drawText(target, "cari ke halaman sebelumnya", 40, y + 2);
         if (this.prevPageKey != 0) {
            TextRenderer.drawText(target, "" + (char)this.prevPageKey, 10, y + 4);
         }

         if (this.focusRow == 3) {
            target.setColor(PaletteColors.color(32));
            target.drawLine(7, y + this.itemHeight - 3, 23, y + this.itemHeight - 3);
         }

         this.lastSection = 4;
         this.prevPageY = y;
      }

      // The last section drawn becomes the start of the next page, so a box cut off at the bottom
      // is drawn again in full there. pageIndex stays at 3 or below, so this fits the 5 entries of
      // pageStarts.
      this.pageStarts[this.pageIndex + 1] = this.lastSection;
      TouchBar.draw(this, target);
      // When the prevPageKey box (section 4) was not reached, a hint image at bottom centre shows
      // that more content lies below.
      if (this.lastSection < 4) {
         target.drawImage(ImageBank.hintImage, this.getWidth() / 2 - 4, this.getHeight() - 8, 0);
      }

      if (!this.isDoubleBuffered()) {
         graphics.drawImage(this.buffer, 0, 0, 0);
      }

   }

   /**
    * Compares mapped codes for navigation and soft keys, but stores the raw keyCode when binding,
    * so the binding matches what the device sends.
    */
   protected final void keyPressed(int keyCode) {
      // The -6 key saves each binding that is above zero, then leaves; a zero or negative value
      // keeps the stored setting.
      if (KeyMapper.mapKey(keyCode) == -6) {
         if (this.nextPageKey > 0) {
            SettingsStore.saveNextPageKey(this.nextPageKey);
         }

         if (this.ayatKey > 0) {
            SettingsStore.saveAyatKey(this.ayatKey);
         }

         if (this.prevPageKey > 0) {
            SettingsStore.savePrevPageKey(this.prevPageKey);
         }

         if (this.termKey > 0) {
            SettingsStore.saveTermKey(this.termKey);
         }

         if (this.tilawahKey > 0) {
            SettingsStore.saveTilawahKey(this.tilawahKey);
         }

         if (this.sizeKey > 0) {
            SettingsStore.saveSizeKey(this.sizeKey);
         }

         if (this.extraKey > 0) {
            SettingsStore.saveExtraKey(this.extraKey);
         }

         Quran.instance.gotoView();
         return;
      }

      // The -7 key leaves without saving, discarding any edits held in the fields.
      if (KeyMapper.mapKey(keyCode) == -7) {
         Quran.instance.gotoView();
         return;
      }

      // Moving down shifts focus first. When focus is already on the last box, it scrolls a page
      // instead, but only while section 4 is still off-screen and pageIndex is below 3.
      if (KeyMapper.mapKey(keyCode) == -2) {
         if (this.focusRow < 3) {
            ++this.focusRow;
            // Focused section focusRow + 1 lies past the last section drawn, so the view advances.
            // For example, if page 0 drew up to section 3 and focus moves to row 3 (section 4), 3
            // < 4 and pageIndex becomes 1, whose start pageStarts[1] is 3.
            if (this.lastSection < this.focusRow + 1 && this.pageIndex < 3) {
               ++this.pageIndex;
            }

            this.repaint();
            return;
         }

         if (this.lastSection >= 4 || this.pageIndex >= 3) {
            return;
         }

         ++this.pageIndex;
      } else if (KeyMapper.mapKey(keyCode) == -1) {
         if (this.focusRow > 1) {
            --this.focusRow;
            // Steps back a page when the newly focused section comes before the first section of
            // this page.
            if (this.pageStarts[this.pageIndex] > this.focusRow + 1) {
               --this.pageIndex;
            }

            this.repaint();
            return;
         }

         if (this.pageIndex <= 0) {
            return;
         }

         --this.pageIndex;
      } else {
         // Negative codes, used by many devices for soft and navigation keys, and zero are never
         // bound.
         if (keyCode <= 0) {
            return;
         }

         // any other key is assigned to the focused row
         if (this.focusRow == 1) {
            this.tilawahKey = keyCode;
         } else if (this.focusRow == 2) {
            this.nextPageKey = keyCode;
         } else if (this.focusRow == 3) {
            this.prevPageKey = keyCode;
         }
      }

      this.repaint();
   }

   protected final void pointerReleased(int x, int y) {
      this.releaseX = x;
      this.releaseY = y;
      if (TouchBar.isActive()) {
         TouchBar.reset(this);
      }

      int third = this.getWidth() / 3;
      // A drag of more than 25 pixels counts as a swipe. Dragging down acts as the up key (-1) and
      // dragging up acts as down (-2), so the content follows the finger.
      if (this.releaseY - this.pressY > 25) {
         this.keyPressed(-1);
      } else if (this.pressY - this.releaseY > 25) {
         this.keyPressed(-2);
      } else if (this.releaseX < third && this.releaseY > this.getHeight() - TouchBar.barHeight()) {
         this.keyPressed(-6);
      } else if (this.releaseX > this.getWidth() - third && this.releaseY > this.getHeight() - TouchBar.barHeight()) {
         this.keyPressed(-7);
      }

   }

   protected final void pointerDragged(int x, int y) {
   }

   /**
    * Pressing inside the left or right third of the bottom bar shows TouchBar button 1 or 2 as
    * pressed; pointerReleased resets it when TouchBar is active.
    */
   protected final void pointerPressed(int x, int y) {
      this.pressX = x;
      this.pressY = y;
      int third = this.getWidth() / 3;
      if (this.pressX < third && this.pressY > this.getHeight() - TouchBar.barHeight()) {
         TouchBar.press(this, 1);
      } else {
         if (this.pressX > this.getWidth() - third && this.pressY > this.getHeight() - TouchBar.barHeight()) {
            TouchBar.press(this, 2);
         }

      }
   }
}
