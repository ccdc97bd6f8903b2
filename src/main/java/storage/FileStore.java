package storage;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class FileStore {

    private String fileName = null;
    FileOutputStream outputStream;
    private Context context;

    public FileStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    private boolean fileExists() {
        File file = context.getFileStreamPath(fileName);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns null when the file is missing or can't be read. Lines are joined with no separator,
     * so a file holding 1 and 2 on two lines reads back as "12".
     */
    public String readFile() {
        if (fileExists() == false) {
            return null;
        }

        try (FileInputStream in = context.openFileInput(fileName)) {
            InputStreamReader stream = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(stream);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            return builder.toString();

        } catch (Exception e) {
            // A read error is printed and reads as a missing file.
            e.printStackTrace();
            return null;
        }
    }

    public void writeFile(String str) {
        try {
            // MODE_PRIVATE replaces the whole file on each write; failures are printed, not
            // thrown.
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(str.getBytes());
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
