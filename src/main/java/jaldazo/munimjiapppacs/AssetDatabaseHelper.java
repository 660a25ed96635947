/*
 * Supplies a SQLite database that ships as an app asset. On the first open, the asset is copied
 * into the app's database directory; later opens reuse that copy and never read the asset again.
 * The context and asset name are static, so each constructor call replaces them for every
 * instance, and openDatabase uses whichever values were set last.
 */
package jaldazo.munimjiapppacs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDatabaseHelper {
    private static String DB_NAME = "";
    private static Context context;
    public AssetDatabaseHelper(Context contxt, String assetName){
        context = contxt;
        DB_NAME=assetName;
    }
    public SQLiteDatabase openDatabase(){
        File dbFile = context.getDatabasePath(DB_NAME);
        // A failed copy is rethrown as an unchecked RuntimeException, so callers need no
        // IOException handling, but the open fails outright.
        if (!dbFile.exists()) {
            try {
                copyDatabase(dbFile);
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY);
    }
    private static void copyDatabase(File dbFile)
            throws IOException {
        File tmpFile = new File(dbFile.getPath() + ".tmp");
        InputStream is = context.getAssets().open(DB_NAME);
        try {
            OutputStream os = new FileOutputStream(tmpFile);
            try {
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at the end of the stream, which ends the loop; the asset is
                // copied in chunks of up to 1024 bytes.
                while ((read = is.read(buffer)) > 0) {
                    os.write(buffer, 0, read);
                }
                os.flush();
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
        // Streams are closed on every path; the copy is written to a temporary file and moved into
        // place only once complete, so a partial file is never left at the database path.
        if (!tmpFile.renameTo(dbFile)) {
            throw new IOException("Could not move copied database into place");
        }
    }
}
