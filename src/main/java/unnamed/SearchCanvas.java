package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import quran.Quran;

public final class SearchCanvas extends BaseCanvas {
   private Image buffer;
   private int mode;
   private NumberInput firstField;
   private NumberInput verseField;
   private AyatPicker ayatPicker;
   private Image ayatImage;
   private int gridTop;
   private int gridLeft;
   private int cellHeight = 30;
   private int cellWidth = 30;
   private int gridWidth = 510;
   private int gridHeight = 60;
   private int pageCount;
   private int gridPage = 0;
   private int columnCount = 17;
   private int visibleColumns;
   private int contentHeight;
   private int selectedRow = 1;
   private int selectedColumn = 1;
   private int rowHeight;
   private int fieldY;
   private int verseFieldY;
   private int pressX = 0;
   private int pressY = 0;
   private int releaseX = 0;
   private int releaseY = 0;
   private String errorMessage;

   public SearchCanvas(int mode) {
      super(Quran.instance.getDisplay());
      this.rowHeight = TextRenderer.font.getHeight() + 4;
      this.contentHeight = this.getHeight() - this.rowHeight - TouchBar.barHeight();
      this.mode = mode;
      if (this.mode == 1) {
         this.firstField = new NumberInput(1);
         this.verseField = new NumberInput(1);
      } else if (this.mode == 2) {
         this.firstField = new NumberInput(1);
      } else if (this.mode == 4) {
         this.firstField = new NumberInput(2);
      } else if (this.mode == 3) {
         try {
            this.ayatPicker = new AyatPicker();
            this.ayatImage = Image.createImage("/d/6");
         } catch (IOException exception) {
            exception.printStackTrace();
         }
      }

      this.errorMessage = "";
      this.buffer = ImageBank.bufferImage;
   }

   protected final void paint(Graphics graphics) {

      Graphics target = this.buffer.getGraphics();
      target.setColor(PaletteColors.color(16));
      target.fillRect(0, 0, this.getWidth(), this.getHeight());
      target.setColor(PaletteColors.color(19));
      target.drawRect(2, 2, this.getWidth() - 5, this.getHeight() - 5);
      target.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
      target.setColor(PaletteColors.color(18));
      int y = 5;
      if (this.mode == 1) {
         y = 5 + (TextRenderer.wrapText(target, "Tulis nomor surat dan ayat yang akan dituju.", 5, y, this.getWidth() - 10, this.contentHeight) + 4);
         TextRenderer.drawText(target, "Nomor Surat:", 5, y);
         y = y + this.rowHeight;
         this.fieldY = y;
         target.drawRect(5, this.fieldY, this.getWidth() - 10, this.rowHeight);
         if (this.selectedRow == 1) {
            TextRenderer.drawText(target, this.firstField.toString() + "_", 10, y + 2);
         } else {
            TextRenderer.drawText(target, this.firstField.toString(), 10, y + 2);
         }

         y = y + (this.rowHeight + 10);
         TextRenderer.drawText(target, "Nomor Ayat:", 5, y);
         y += this.rowHeight;
         this.verseFieldY = y;
         target.drawRect(5, this.verseFieldY, this.getWidth() - 10, this.rowHeight);
         if (this.selectedRow == 2) {
            TextRenderer.drawText(target, this.verseField.toString() + "_", 10, y + 2);
         } else {
            TextRenderer.drawText(target, this.verseField.toString(), 10, y + 2);
         }
      } else if (this.mode == 2) {
         y = 5 + (TextRenderer.wrapText(target, "Tulis nomor halaman yang akan dituju.", 5, y, this.getWidth() - 10, this.contentHeight) + 4);
         TextRenderer.drawText(target, "Nomor Halaman:", 5, y);
         y = y + this.rowHeight;
         this.fieldY = y;
         target.drawRect(5, this.fieldY, this.getWidth() - 10, this.rowHeight);
         if (this.selectedRow == 1) {
            TextRenderer.drawText(target, this.firstField.toString() + "_", 10, y + 2);
         }
      } else if (this.mode == 4) {
         y = 5 + (TextRenderer.wrapText(target, "Tulis kata (dalam terjemahan) yang dicari.", 5, y, this.getWidth() - 10, this.contentHeight) + 4);
         TextRenderer.drawText(target, "Kata:", 5, y);
         y = y + this.rowHeight;
         this.fieldY = y;
         target.drawRect(5, this.fieldY, this.getWidth() - 10, this.rowHeight);
         if (this.selectedRow == 1) {
            TextRenderer.drawText(target, this.firstField.toString() + "_", 10, y + 2);
         }
      } else if (this.mode == 3) {
         Image highlight = null;
         int gridX = 0;
         int highlightX = 0;
         int highlightY = 0;
         int visibleWidth = 0;
         int sourceX = 0;
         int pageWidth = 0;
         this.visibleColumns = (this.getWidth() - 20) / this.cellWidth;
         if (this.visibleColumns >= this.columnCount) {
            this.visibleColumns = this.columnCount;
            this.pageCount = 1;
            gridX = (this.getWidth() - this.gridWidth) / 2;
            highlightX = this.gridWidth - this.selectedColumn * this.cellWidth;
         } else {
            if (this.columnCount % this.visibleColumns > 0) {
               this.pageCount = this.columnCount / this.visibleColumns + 1;
            } else {
               this.pageCount = this.columnCount / this.visibleColumns;
            }

            gridX = (this.getWidth() - this.visibleColumns * this.cellWidth) / 2;
            highlightX = this.visibleColumns * this.cellWidth - (this.selectedColumn - this.visibleColumns * this.gridPage) * this.cellWidth;
         }

         highlightY = (this.selectedRow - 1) * this.cellHeight;
         y = 5 + (TextRenderer.wrapText(target, "Tulis ayat (dalam Quran) yang dicari.", 5, y, this.getWidth() - 10, this.contentHeight) + 2);
         target.drawRect(5, y, this.getWidth() - 10, TextRenderer.arabicFont.getHeight() - 6);
         if (this.ayatPicker.lastIndex >= 0) {
            TextRenderer.drawWrapped(target, this.ayatPicker.toString(), this.getWidth() - TextRenderer.arabicFont.getWidth() - 10, y - 4);
         }

         y = y + TextRenderer.arabicFont.getHeight();
         this.gridLeft = gridX;
         this.gridTop = y;
         sourceX = 0;
         if (this.columnCount - (this.gridPage + 1) * this.visibleColumns > 0) {
            sourceX = (this.columnCount - (this.gridPage + 1) * this.visibleColumns) * this.cellWidth;
         }

         visibleWidth = this.columnCount - this.gridPage * this.visibleColumns > this.visibleColumns ? this.visibleColumns * this.cellWidth : (this.columnCount - this.gridPage * this.visibleColumns) * this.cellWidth;
         pageWidth = this.visibleColumns * this.cellWidth;
         // the grid image runs right to left, so the visible page is cut from its right end
         highlight = PaletteColors.recolor(this.ayatImage, this.gridWidth - (this.gridPage + 1) * this.visibleColumns * this.cellWidth + highlightX, highlightY, this.cellWidth, this.cellHeight, PaletteColors.toRgb(0xffffff), PaletteColors.toRgb(0x00ff00));
         target.drawRegion(this.ayatImage, sourceX, 0, visibleWidth, this.gridHeight, 0, gridX + pageWidth - visibleWidth, y, 0);
         target.drawImage(highlight, this.gridLeft + highlightX, this.gridTop + highlightY, 0);
         if (this.pageCount > 1) {
            if (this.gridPage > 0) {
               target.drawImage(ImageBank.arrowRight, this.gridLeft + pageWidth + 3, this.gridTop + this.cellHeight - 3, 0);
            }

            if (this.pageCount > this.gridPage + 1) {
               target.drawImage(ImageBank.arrowLeft, this.gridLeft - 7, this.gridTop + this.cellHeight - 3, 0);
            }
         }
      }

      if (this.mode != 3) {
         if (this.selectedRow == 1) {
            TextRenderer.drawText(target, this.firstField.formatWith(","), this.getWidth() / 3 << 1, y + 30);
         } else if (this.selectedRow == 2) {
            TextRenderer.drawText(target, this.verseField.formatWith(","), this.getWidth() / 3 << 1, y + 30);
         }
      } else if (this.ayatPicker.lastIndex >= 0) {
         TextRenderer.drawWrapped(target, this.ayatPicker.formatWith('\u000e'), this.getWidth() / 3 << 1, y + this.gridHeight);
      }

      if (this.errorMessage.length() > 0) {
         if (this.mode != 3) {
            TextRenderer.wrapText(target, this.errorMessage, 5, y + 50, this.getWidth() - 10, this.contentHeight);
         } else {
            TextRenderer.wrapText(target, this.errorMessage, 5, y + this.gridHeight + 5, this.getWidth() - 10, this.contentHeight);
         }
      }

      TouchBar.draw(this, target);
      graphics.drawImage(this.buffer, 0, 0, 0);
   }

   protected final void keyPressed(int keyCode) {
      this.errorMessage = "";
      if (KeyMapper.mapKey(keyCode) == -6) {
         if (this.mode == 1) {
            if (this.firstField.lastIndex < 0) {
               return;
            }

            if (this.verseField.lastIndex < 0) {
               return;
            }

            int suraNumber = Integer.parseInt(this.firstField.toString());
            int verseNumber = Integer.parseInt(this.verseField.toString());
            if (Quran.instance.gotoAyat(suraNumber, verseNumber)) {
               return;
            }

            this.errorMessage = "Surat dan ayat tidak ditemukan !!!";
         } else if (this.mode == 2) {
            if (this.firstField.lastIndex < 0) {
               return;
            }

            int page = Integer.parseInt(this.firstField.toString());
            if (Quran.instance.gotoPage(page)) {
               return;
            }

            this.errorMessage = "Halaman tidak ditemukan !!!";
         } else if (this.mode == 4) {
            if (this.firstField.lastIndex < 0) {
               return;
            }

            String word = this.firstField.toString();
            if (Quran.instance.searchTerjemah(word)) {
               return;
            }

            this.errorMessage = "Kata tidak ditemukan !!!";
         } else if (this.mode == 3) {
            if (this.ayatPicker.lastIndex < 0) {
               return;
            }

            String ayat = this.ayatPicker.toString();
            if (Quran.instance.searchAyat(ayat)) {
               return;
            }

            this.errorMessage = "Ayat tidak ditemukan !!!";
         }
      } else if (KeyMapper.mapKey(keyCode) == -7) {
         Quran.instance.gotoView();
      } else if (KeyMapper.mapKey(keyCode) == -3) {
         if (this.mode == 3) {
            if (this.selectedRow < 2) {
               if (this.selectedColumn < this.columnCount) {
                  ++this.selectedColumn;
               }

               if (this.selectedColumn > this.visibleColumns * (this.gridPage + 1)) {
                  ++this.gridPage;
               }
            } else if (this.selectedColumn < 16) {
               ++this.selectedColumn;
               if (this.selectedColumn > this.visibleColumns * (this.gridPage + 1)) {
                  ++this.gridPage;
               }
            }
         }
      } else if (KeyMapper.mapKey(keyCode) == -4) {
         if (this.mode == 3) {
            if (this.selectedColumn > 1) {
               --this.selectedColumn;
            }

            if (this.selectedColumn <= this.visibleColumns * this.gridPage) {
               --this.gridPage;
            }
         }
      } else if (KeyMapper.mapKey(keyCode) == -1) {
         if (this.mode == 1) {
            if (this.selectedRow == 2) {
               this.selectedRow = 1;
            } else if (this.selectedRow == 1) {
               this.selectedRow = 2;
            }
         } else if (this.mode == 3) {
            if (this.selectedRow == 1 && this.selectedColumn < this.columnCount) {
               this.selectedRow = 2;
            } else if (this.selectedRow == 2) {
               this.selectedRow = 1;
            }
         }
      } else if (KeyMapper.mapKey(keyCode) == -2) {
         if (this.mode == 1) {
            if (this.selectedRow == 2) {
               this.selectedRow = 1;
            } else if (this.selectedRow == 1) {
               this.selectedRow = 2;
            }
         } else if (this.mode == 3) {
            if (this.selectedRow == 1 && this.selectedColumn < this.columnCount) {
               this.selectedRow = 2;
            } else if (this.selectedRow == 2) {
               this.selectedRow = 1;
            }
         }
      } else if (KeyMapper.mapKey(keyCode) == -5) {
         if (this.mode == 1) {
            if (this.firstField.lastIndex < 0) {
               return;
            }

            if (this.verseField.lastIndex < 0) {
               return;
            }

            int suraNumber = Integer.parseInt(this.firstField.toString());
            int verseNumber = Integer.parseInt(this.verseField.toString());
            if (Quran.instance.gotoAyat(suraNumber, verseNumber)) {
               return;
            }

            this.errorMessage = "Surat dan ayat tidak ditemukan !!!";
         } else if (this.mode == 2) {
            if (this.firstField.lastIndex < 0) {
               return;
            }

            int page = Integer.parseInt(this.firstField.toString());
            if (Quran.instance.gotoPage(page)) {
               return;
            }

            this.errorMessage = "Halaman tidak ditemukan !!!";
         } else if (this.mode == 4) {
            if (this.firstField.lastIndex < 0) {
               return;
            }

            String word = this.firstField.toString();
            if (Quran.instance.searchTerjemah(word)) {
               return;
            }

            this.errorMessage = "Kata tidak ditemukan !!!";
         } else if (this.mode == 3) {
            if (this.selectedColumn == 1 && this.selectedRow == 1) {
               this.ayatPicker.clear();
            } else {
               this.ayatPicker.select(this.selectedColumn, this.selectedRow);
            }
         }
      } else if (KeyMapper.mapKey(keyCode) == -8) {
         if (this.mode != 3) {
            if (this.selectedRow == 1) {
               this.firstField.clear();
            } else if (this.selectedRow == 2) {
               this.verseField.clear();
            }
         } else {
            this.ayatPicker.clear();
         }
      } else if (KeyMapper.mapKey(keyCode) >= KEY_NUM0 && KeyMapper.mapKey(keyCode) <= KEY_NUM9 || this.mode == 3) {
         if (this.mode != 3) {
            if (this.selectedRow == 1) {
               this.firstField.appendDigit(KeyMapper.mapKey(keyCode));
            } else if (this.selectedRow == 2) {
               this.verseField.appendDigit(KeyMapper.mapKey(keyCode));
            }
         }
      } else if (this.mode == 1 && this.selectedRow == 1) {
         this.promptFor(this.firstField, "Nomor Surat: ");
      } else if (this.mode == 2) {
         this.promptFor(this.firstField, "Nomor Halaman: ");
      } else if (this.mode == 4) {
         this.promptFor(this.firstField, "Kata: ");
      } else if (this.mode == 1 && this.selectedRow == 2) {
         this.promptFor(this.verseField, "Nomor Ayat: ");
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
      int swipeRight = this.releaseX - this.pressX;
      int swipeLeft = this.pressX - this.releaseX;
      if (swipeRight > 25) {
         if (this.pageCount > this.gridPage + 1) {
            this.selectedColumn = (this.gridPage + 1) * this.visibleColumns;
         }

         this.keyPressed(-3);
      } else if (swipeLeft > 25) {
         if (this.gridPage > 0) {
            this.selectedColumn = this.gridPage * this.visibleColumns + 1;
         }

         this.keyPressed(-4);
      } else if (this.releaseX < third && this.releaseY > this.getHeight() - TouchBar.barHeight()) {
         this.keyPressed(-6);
      } else if (this.releaseX > this.getWidth() - third && this.releaseY > this.getHeight() - TouchBar.barHeight()) {
         this.keyPressed(-7);
      } else if (this.mode == 1 && this.releaseX > 5 && this.releaseX < this.getWidth() - 10 && this.releaseY > this.fieldY && this.releaseY < this.fieldY + this.rowHeight) {
         this.promptFor(this.firstField, "Nomor Surat: ");
      } else if (this.mode == 2 && this.releaseX > 5 && this.releaseX < this.getWidth() - 10 && this.releaseY > this.fieldY && this.releaseY < this.fieldY + this.rowHeight) {
         this.promptFor(this.firstField, "Nomor Halaman: ");
      } else if (this.mode == 4 && this.releaseX > 5 && this.releaseX < this.getWidth() - 10 && this.releaseY > this.fieldY && this.releaseY < this.fieldY + this.rowHeight) {
         this.promptFor(this.firstField, "Kata: ");
      } else if (this.mode == 1 && this.releaseX > 5 && this.releaseX < this.getWidth() - 10 && this.releaseY > this.verseFieldY && this.releaseY < this.verseFieldY + this.rowHeight) {
         this.promptFor(this.verseField, "Nomor Ayat: ");
      } else if (this.mode == 3 && this.releaseX > this.gridLeft && this.releaseX < this.gridLeft + this.visibleColumns * this.cellWidth && this.releaseY > this.gridTop && this.releaseY < this.gridTop + this.gridHeight) {
         // columns are numbered from the right edge of the page
         int column = (this.gridPage + 1) * this.visibleColumns - (this.releaseX - this.gridLeft) / this.cellWidth;
         int row = 1 + (this.releaseY - this.gridTop) / this.cellHeight;
         if (column == this.selectedColumn && row == this.selectedRow) {
            this.keyPressed(-5);
         } else if (row != 2 || column != this.columnCount) {
            if (column <= this.columnCount) {
               this.selectedColumn = column;
               this.selectedRow = row;
               this.repaint();
            }
         }
      }
   }

   protected final void pointerDragged(int x, int y) {
   }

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

   protected final void sizeChanged(int width, int height) {
      this.buffer = Image.createImage(width, height);
      this.contentHeight = height - this.rowHeight - TouchBar.barHeight();
      this.gridPage = 0;
      this.selectedColumn = 1;
      this.selectedRow = 1;
   }
}
