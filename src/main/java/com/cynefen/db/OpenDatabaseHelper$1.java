package com.cynefen.db;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Imports an sql asset through the city DAO; every line ending with ';' is run as one statement.
 */
class OpenDatabaseHelper$1 implements Callable
{

    final OpenDatabaseHelper helper;
    final String sqlFileName;

    OpenDatabaseHelper$1(OpenDatabaseHelper helper, String sqlFileName)
    {
        this.helper = helper;
        this.sqlFileName = sqlFileName;
    }

    @Override
    public Object call()
    {
        return importSqlFile();
    }

    /**
     * Each line ending in ';' is run as one raw statement through the city DAO, with the ';' kept.
     * Lines without a trailing ';' are ignored, so multi-line statements are never run.
     */
    public Void importSqlFile()
    {
        BufferedReader reader = null;
        try
        {
            // Reads from assets/schema/, the same folder the upgrade scripts come from.
            reader = new BufferedReader(new InputStreamReader(helper.context.getAssets().open("schema/" + sqlFileName)));
            String s;
            while ((s = reader.readLine()) != null)
                if (s.trim().endsWith(";"))
                    try
                    {
                        // A failing statement is logged and thrown, which stops the import and
                        // rolls the transaction back.
                        helper.getCityDao().executeRawNoArgs(s);
                    }
                    catch (SQLException sqlexception)
                    {
                        Log.e(OpenDatabaseHelper.TAG, "failed to import sql : " + sqlFileName, sqlexception);
                        throw new RuntimeException(sqlexception);
                    }
        }
        catch (IOException ioexception)
        {
            Log.e("db-error", ioexception.toString());
        }
        finally
        {
            if (reader != null)
                try
                {
                    reader.close();
                }
                catch (IOException ioexception)
                {
                    Log.e("db-error", ioexception.toString());
                }
        }
        // Returns null. Statement errors are thrown to callInTransaction; read errors are only logged.
        return null;
    }
}
