/*
 * Persists the gallery's selected item index and unlocked item count as text files through
 * FileStore, using a new FileStore for each read or write. Both getters write a default when their
 * file is missing: "0" for the selection and "1" for the unlocked count, so later reads find that
 * value.
 */
package util;

import android.content.Context;

import config.FileNames;
import storage.FileStore;

public class GalleryStore {

    private Context context;
    private String selectedItemFile = FileNames.selectedItemFileName;
    private String unlockedItemsFile = FileNames.unlockedItemsFileName;

    public GalleryStore(Context context) {
        this.context = context;
    }

    private void saveSelectedItem(String index) {
        new FileStore(context, selectedItemFile).writeFile(index);
    }

    private String loadSelectedItem() {
        return new FileStore(context, selectedItemFile).readFile();
    }

    private void saveUnlockedItems(String index) {
        new FileStore(context, unlockedItemsFile).writeFile(index);
    }

    private String loadUnlockedItems() {
        return new FileStore(context, unlockedItemsFile).readFile();
    }

    public String getSelectedItem() {
        String index = loadSelectedItem();
        if (index != null) {
            return index;
        } else {
            String defaultIndex = 0 + "";
            saveSelectedItem(defaultIndex);
            return defaultIndex;
        }
    }

    public void setSelectedItem(String index) {
        saveSelectedItem(index);
    }

    public int getUnlockedCount() {
        int unlockedCount = 0;
        String str = loadUnlockedItems();
        if (str != null) {
            // A file that exists but holds non-numeric text yields 0 here, unlike a missing file,
            // which yields 1.
            unlockedCount = NumberParser.parseOrZero(str);
        } else {
            unlockedCount = 1;
            saveUnlockedItems(unlockedCount + "");
        }

        return unlockedCount;
    }
}
