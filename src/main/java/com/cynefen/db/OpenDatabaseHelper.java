/*
 * Extends the shared DatabaseHelper into one ORMLite-backed SQLite store: onCreate lets the
 * superclass build its tables first, then adds the job, contact, chat, notification and scene
 * tables. Upgrades replay asset scripts named update<from>_<to>.sql one version step at a time
 * through executeSqlFile. Each getter fetches a DAO once from the inherited getDao and caches it
 * in a field, and close clears only two of those caches. Both SQL readers open files under schema/
 * in the assets through the Context kept by the constructor.
 */
package com.cynefen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cynefen.R;
import com.cynefen.database.DatabaseHelper;
import com.cynefen.dto.AppliedJob;
import com.cynefen.dto.Chat;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.dto.CompanyJob;
import com.cynefen.dto.Contact;
import com.cynefen.dto.FavoriteJob;
import com.cynefen.dto.InvitedJob;
import com.cynefen.dto.Job;
import com.cynefen.dto.ListJob;
import com.cynefen.dto.MyFollow;
import com.cynefen.dto.Notification;
import com.cynefen.dto.RecommendCorrelationJob;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.dto.Welcome;
import com.cynefen.mv_.model.dto.draft.Draft;
import com.cynefen.dto.scene.AtSceneComment;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.dto.scene.AtScenePostImage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.concurrent.Callable;

public class OpenDatabaseHelper extends DatabaseHelper {

    /**
     * Log tag for schema creation failures and for statement failures inside SqlFileImport.
     */
    static final String TAG = OpenDatabaseHelper.class.getSimpleName();
    // name of the database file
    private static final String DATABASE_NAME = "cynefen.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 6;
    // cached DAO objects
    private Dao<User, String> userDao = null;
    /**
     * Each cache field starts null, is filled on the first call to its getter, and that same
     * instance is returned on later calls.
     */
    private Dao<Job, String> jobDao = null;
    private Dao<CompanyJob, String> companyJobDao = null;
    private Dao<ListJob, String> listJobDao = null;
    private Dao<RecommendCorrelationJob, String> recommendCorrelationJobDao = null;
    private Dao<City , String> cityDao = null;
    private Dao<AppliedJob, String> appliedJobDao = null;
    private Dao<FavoriteJob, String> favoriteJobDao = null;
    private Dao<InvitedJob, String> invitedJobDao = null;
    private Dao<Notification, String> notificationDao = null;
    private Dao<Contact, String> contactDao = null;
    private Dao<Chat, String> chatDao = null;
    private Dao<Welcome, String> welcomeDao = null;
    private Dao<SocialProfile, String> socialProfileDao = null;
    private Dao<AtScenePost, String> atScenePostDao = null;
    private Dao<AtScenePostImage, String> atScenePostImageDao = null;
    private Dao<MyFollow, String> myFollowDao = null;
    private Dao<AtSceneComment, String> atSceneCommentDao = null;
    private Dao<Draft,String> draftDao = null;

    public OpenDatabaseHelper(Context context) {
        // R.raw.ormlite_config is ORMLite's precomputed table configuration, so DAOs are built
        // from it rather than by annotation reflection.
        // One database for the program and the older screens: the program's (DatabaseHelper, version 21) with
        // the older-only tables added in onCreate.
        super(context);
        // executeSqlFile and SqlFileImport open their asset scripts through this field.
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Log.i(OpenDatabaseHelper.class.getName(), "onCreate");
            // the program's tables (user, city, social profile, draft, ...) and its city rows
            super.onCreate(database, connectionSource);
            // The tables from here on are created only by this class, after the superclass tables
            // already exist.
            TableUtils.createTable(connectionSource, Job.class);
            TableUtils.createTable(connectionSource, CompanyJob.class);
            TableUtils.createTable(connectionSource, ListJob.class);
            TableUtils.createTable(connectionSource, RecommendCorrelationJob.class);
            TableUtils.createTable(connectionSource, AppliedJob.class);
            TableUtils.createTable(connectionSource, FavoriteJob.class);
            TableUtils.createTable(connectionSource, InvitedJob.class);
            TableUtils.createTable(connectionSource, Notification.class);
            TableUtils.createTable(connectionSource, Contact.class);
            TableUtils.createTable(connectionSource, Chat.class);
            TableUtils.createTable(connectionSource, Welcome.class);
            TableUtils.createTable(connectionSource, AtScenePost.class);
            TableUtils.createTable(connectionSource, MyFollow.class);
            TableUtils.createTable(connectionSource, AtScenePostImage.class);
            TableUtils.createTable(connectionSource, AtSceneComment.class);
        } catch (SQLException e) {
            Log.e(TAG, "Can't create database", e);
            // Rethrown unchecked because the overridden method cannot declare SQLException, so a
            // failed creation ends the open with an exception after being logged.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        // An equal or lower new version runs no script at all.
        if (newVersion > oldVersion) {
            // One script per version step, in order: from version 3 to 6 the loop runs three times
            // and reads update3_4.sql, update4_5.sql, then update5_6.sql, so each script follows
            // the ones before it.
            for (int i = 0, count = (newVersion - oldVersion); i < count; i++) {
                executeSqlFile(database, "update" + (oldVersion + i) + "_" + (oldVersion + i + 1) + ".sql");
            }
        }
    }

    /**
     * Runs the whole asset inside one ORMLite transaction through SqlFileImport, so a statement
     * that throws rolls back every earlier statement of that file.
     */
    private void importSql(final String sqlFileName) {
        try {
            TransactionManager.callInTransaction(connectionSource, new SqlFileImport(this, sqlFileName));

        } catch (SQLException e) {
            // The failure is logged and swallowed; the caller gets no sign that the import did not
            // happen.
            Log.e("db-error", "failed to import sql.", e);
        }
    }


    // Runs each ';'-terminated statement of the asset file; statements may span several lines.
    private void executeSqlFile(SQLiteDatabase database, String sqlFileName) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("schema/" + sqlFileName)));
            String tempStr;
            // Lines are joined with no separator, since readLine drops the line break: "SELECT a"
            // followed by "FROM t;" becomes "SELECT aFROM t;", so a statement spread over lines
            // needs its own spacing at line edges.
            String sql = "";
            // Text after the last line ending in ';' is still buffered when the file ends and is
            // never executed.
            while ((tempStr = reader.readLine()) != null) {
                sql += tempStr;
                if (tempStr.trim().endsWith(";")) {
                    // Every ';' in the buffered text is removed before the text is passed to
                    // execSQL, which takes one statement per call.
                    database.execSQL(sql.replace(";", ""));
                    sql = "";
                }
            }
        } catch (IOException e) {
            // A missing or unreadable script is only logged; the method returns normally and
            // onUpgrade goes on to the next version step.
            Log.e("db-error", e.toString());
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("db-error", e.toString());
                }
        }
    }

    /**
     * Returns the Database Access Object (DAO) for the User class. It will create it or just give the cached
     * value.
     *
     * @throws java.sql.SQLException
     */
    public Dao<User, String> getUserDao() throws SQLException {
        if (userDao == null) {
            userDao = this.getDao(User.class);
        }
        return userDao;
    }

    /**
     * Same lazy pattern as getUserDao; each getter below repeats it for its own entity and cache
     * field.
     */
    public Dao<Job, String> getJobDao() throws SQLException {
        if (jobDao == null) {
            jobDao = this.getDao(Job.class);
        }
        return jobDao;
    }

    public Dao<CompanyJob, String> getCompanyJobDao() throws SQLException {
        if (companyJobDao == null) {
            companyJobDao = this.getDao(CompanyJob.class);
        }
        return companyJobDao;
    }

    public Dao<ListJob, String> getListJobDao() throws SQLException {
        if (listJobDao == null) {
            listJobDao = this.getDao(ListJob.class);
        }
        return listJobDao;
    }

    public Dao<City, String> getCityDao() throws SQLException {
        if (cityDao == null) {
            cityDao = this.getDao(City.class);
        }
        return cityDao;
    }

    public Dao<RecommendCorrelationJob, String> getRecommendCorrelationJobDao() throws SQLException {
        if (recommendCorrelationJobDao == null) {
            recommendCorrelationJobDao = this.getDao(RecommendCorrelationJob.class);
        }
        return recommendCorrelationJobDao;
    }

    public Dao<AppliedJob, String> getAppliedJobDao() throws SQLException {
        if (appliedJobDao == null) {
            appliedJobDao = this.getDao(AppliedJob.class);
        }
        return appliedJobDao;
    }

    public Dao<FavoriteJob, String> getFavoriteJobDao() throws SQLException {
        if (favoriteJobDao == null) {
            favoriteJobDao = this.getDao(FavoriteJob.class);
        }
        return favoriteJobDao;
    }

    public Dao<InvitedJob, String> getInvitedJobDao() throws SQLException {
        if (invitedJobDao == null) {
            invitedJobDao = this.getDao(InvitedJob.class);
        }
        return invitedJobDao;
    }

    public Dao<Notification, String> getNotificationDao() throws SQLException {
        if (notificationDao == null) {
            notificationDao = this.getDao(Notification.class);
        }
        return notificationDao;
    }

    public Dao<Contact, String> getContactDao() throws SQLException {
        if (contactDao == null) {
            contactDao = this.getDao(Contact.class);
        }
        return contactDao;
    }

    /**
     * Returns the DAO for Chat, cached in chatDao.
     */
    public Dao<Chat, String> getContactChatDao() throws SQLException {
        if (chatDao == null) {
            chatDao = this.getDao(Chat.class);
        }
        return chatDao;
    }

    public Dao<Welcome, String> getWelcomeDao() throws SQLException {
        if (welcomeDao == null) {
            welcomeDao = this.getDao(Welcome.class);
        }
        return welcomeDao;
    }

    public Dao<SocialProfile, String> getSocialProfileDao() throws SQLException {
        if (socialProfileDao == null) {
            socialProfileDao = this.getDao(SocialProfile.class);
        }
        return socialProfileDao;
    }

    public Dao<AtScenePost, String> getAtScenePostDao() throws SQLException {
        if (atScenePostDao == null) {
            atScenePostDao = this.getDao(AtScenePost.class);
        }
        return atScenePostDao;
    }

    public Dao<AtScenePostImage, String> getAtScenePostImageDao() throws SQLException {
        if (atScenePostImageDao == null) {
            atScenePostImageDao = this.getDao(AtScenePostImage.class);
        }
        return atScenePostImageDao;
    }

    public Dao<MyFollow, String> getMyFollowDao() throws SQLException {
        if (myFollowDao == null) {
            myFollowDao = this.getDao(MyFollow.class);
        }
        return myFollowDao;
    }

    public Dao<AtSceneComment, String> getAtSceneCommentDao() throws SQLException {
        if (atSceneCommentDao == null) {
            atSceneCommentDao = this.getDao(AtSceneComment.class);
        }
        return atSceneCommentDao;
    }

    public Dao<Draft, String> getDraftDao() throws SQLException {
        if (draftDao == null) {
            draftDao = getDao(Draft.class);
        }
        return draftDao;
    }

    /**
     * Close the database connections and clear the cached user and job DAOs.
     */
    @Override
    public void close() {
        // Only userDao and jobDao are reset below; the other cache fields keep the DAOs they held
        // before close and return them again afterwards.
        super.close();
        userDao = null;
        jobDao = null;
    }

    /**
     * Read by executeSqlFile directly and by SqlFileImport through its helper reference.
     */
    Context context;

    /**
     * Imports an sql asset through the city DAO; every line ending with ';' is run as one statement.
     */
    static class SqlFileImport implements Callable
    {

        /**
         * Supplies both the context used to open the asset and the city DAO that runs each
         * statement.
         */
        final OpenDatabaseHelper helper;
        final String sqlFileName;

        SqlFileImport(OpenDatabaseHelper helper, String sqlFileName)
        {
            this.helper = helper;
            this.sqlFileName = sqlFileName;
        }

        /**
         * Entry point used by TransactionManager.callInTransaction; the result is always null.
         */
        @Override
        public Object call()
        {
            return importSqlFile();
        }

        public Void importSqlFile()
        {
            BufferedReader reader = null;
            try
            {
                reader = new BufferedReader(new InputStreamReader(helper.context.getAssets().open("schema/" + sqlFileName)));
                String s;
                // Unlike executeSqlFile, lines are not joined: a line not ending in ';' is
                // skipped, so only the last line of a multi-line statement runs, and each run line
                // keeps its ';'.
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
                // A missing asset or a read error is only logged; the callable then returns
                // normally, so the transaction commits whatever statements ran before the error.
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
}
