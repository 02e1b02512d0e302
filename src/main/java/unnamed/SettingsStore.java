/*
 * Keeps the view's shortcut keys in static fields. load reads them once from a record store at
 * start, and every saveX call writes all of them back. The record is seven ints in a fixed order
 * that load and save must share; changing the order in one breaks the other's reading of a stored
 * record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// The keys of the reading view's shortcuts, kept in one record; 0 is unset.
public final class SettingsStore {
   public static int nextPageKeySetting;
   public static int ayatKeySetting;
   public static int prevPageKeySetting;
   public static int termKeySetting;
   public static int tilawahKeySetting;
   public static int sizeKeySetting;
   public static int extraKeySetting;

   public static void load() {
      try {
         RecordStore store = RecordStore.openRecordStore("keypad", true);
         // With no record yet, the fields keep their current values, which are 0 at first.
         if (store.getNumRecords() > 0) {
            // Record 1 is the only record used, since the first record added to a store gets ID 1.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            nextPageKeySetting = in.readInt();
            ayatKeySetting = in.readInt();
            prevPageKeySetting = in.readInt();
            termKeySetting = in.readInt();
            tilawahKeySetting = in.readInt();
            sizeKeySetting = in.readInt();
            extraKeySetting = in.readInt();
         }

         store.closeRecordStore();
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }

   private static void save() {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeInt(nextPageKeySetting);
         out.writeInt(ayatKeySetting);
         out.writeInt(prevPageKeySetting);
         out.writeInt(termKeySetting);
         out.writeInt(tilawahKeySetting);
         out.writeInt(sizeKeySetting);
         out.writeInt(extraKeySetting);
         byte[] record = bytes.toByteArray();
         RecordStore store = RecordStore.openRecordStore("keypad", true);
         // The first save adds the record; later saves overwrite record 1.
         if (store.getNumRecords() > 0) {
            store.setRecord(1, record, 0, record.length);
         } else {
            store.addRecord(record, 0, record.length);
         }

         store.closeRecordStore();
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }

   /**
    * Each setter changes one field and then rewrites the whole record with all seven values.
    */
   public static void saveNextPageKey(int code) {
      nextPageKeySetting = code;
      save();
   }

   public static void saveAyatKey(int code) {
      ayatKeySetting = code;
      save();
   }

   public static void savePrevPageKey(int code) {
      prevPageKeySetting = code;
      save();
   }

   public static void saveTermKey(int code) {
      termKeySetting = code;
      save();
   }

   public static void saveTilawahKey(int code) {
      tilawahKeySetting = code;
      save();
   }

   public static void saveSizeKey(int code) {
      sizeKeySetting = code;
      save();
   }

   public static void saveExtraKey(int code) {
      extraKeySetting = code;
      save();
   }
}
