package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import com.torvara.library.BaseLibraryApplication;

public class DatabaseManager {

    /**
     * TAG log.
     */
    private String logTag = "DbLocation";

    /**
     * Application context.
     */
    public static Context appContext;

    /**
     * Database handler thread.
     */
    private HandlerThread dbHandlerThread;

    /**
     * Default constructor.
     */
    protected DatabaseManager() {
        // appContext is static and is overwritten each time a manager is constructed.
        appContext = BaseLibraryApplication.getInstance();
        if (appContext != null) {
            // SQLiteOpenHelper opens or creates the database only when it is first read or
            // written.
            DatabaseHelper dbHelper = new DatabaseHelper(appContext);
        }
        dbHandlerThread = new NamedHandlerThread("dbHanlderThread",
                "\u200bcom.torvara.library.util.BaseDbLocation");

        // The thread must run before getLooper below, because HandlerThread.getLooper returns null
        // for a thread that is not alive.
        NamedThread.create(dbHandlerThread,
                "\u200bcom.torvara.library.util.BaseDbLocation").start();

        Handler dbHandler = new Handler(dbHandlerThread.getLooper());
    }

    /**
     * SQLiteOpenHelper for the local database; logs the database path on
     * create and on upgrade.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(final Context context) {
            // Database file torvara.db at version 1. Raising the version only logs the path again
            // through onCreate and alters no schema.
            super(context, "torvara.db", null, 1);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            Logger5.log(logTag, db.getPath().toString());
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            onCreate(db);
        }

    }

}
