/*
 * Keeps a local SQLite cache named sbs_pro, schema version 2, of services, airports, payment
 * modes, rates, saved numbers and notices. Insert methods open the writable database, add one row
 * built from string arguments and report whether SQLite rejected it. Get methods return live
 * cursors over raw queries, and clear methods empty a whole table. Rates are looked up by service,
 * type and prefix, where a TYPE or OID of -1 marks a row that matches any value. Raising the
 * version discards every cached row, so the tables must be refilled after an upgrade.
 */
package app.printing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Version 2 is what triggers onUpgrade on devices holding an older database; bumping it
        // wipes all six tables.
        super(context,"sbs_pro", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column has a UNIQUE constraint, so repeated inserts of the same service, rate or
        // number stay as separate rows.
        db.execSQL("create table services (ID INTEGER PRIMARY KEY AUTOINCREMENT,TITLE TEXT, LOGO TEXT, TYPE INTEGER,STATUS INTEGER, REQUIRED_PIN INTEGER,REQUIRED_NID INTEGER,REQUIRED_NIDNAME INTEGER,CID INTEGER,CATID INTEGER,ASET TEXT,OPT_TYPE INTEGER,NSET TEXT)");
        db.execSQL("create table airport (ID INTEGER PRIMARY KEY AUTOINCREMENT,CITYNAME TEXT,CITYCODE TEXT,AIRPORT TEXT)");
        db.execSQL("create table modes(ID INTEGER PRIMARY KEY AUTOINCREMENT,MODE_ID INTEGER,MODE_NAME TEXT,SERVICE_ID INTEGER)");
        db.execSQL("create table rates(ID INTEGER PRIMARY KEY AUTOINCREMENT,SERVICE_ID INTEGER,TYPE INTEGER,PREFIX TEXT,RATE REAL,COMMISSION REAL,MINCOMMISSION REAL,MAXCOMMISSION REAL,CHARGE REAL,MINCHARGE REAL,MAXCHARGE REAL,STATUS INTEGER,NAME TEXT,CID INTEGER,OID INTEGER,OP_NAME TEXT,TYPE_NAME TEXT)");
        db.execSQL("create table numbers(ID INTEGER PRIMARY KEY AUTOINCREMENT,NUMBER TEXT)");
        db.execSQL("create table notice(ID INTEGER PRIMARY KEY AUTOINCREMENT,TIME TEXT,SUBJECT TEXT,MESSAGE TEXT,NOTICE_ID TEXT,NOTICE_STATUS TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped rather than migrated, so onCreate below rebuilds an empty schema
        // whatever oldVersion was.
        db.execSQL("DROP TABLE IF EXISTS services");
        db.execSQL("DROP TABLE IF EXISTS airport");
        db.execSQL("DROP TABLE IF EXISTS modes");
        db.execSQL("DROP TABLE IF EXISTS rates");
        db.execSQL("DROP TABLE IF EXISTS numbers");
        db.execSQL("DROP TABLE IF EXISTS notice");

        onCreate(db);
    }

    public boolean insertNumber(String prod_name){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("NUMBER",prod_name);

        // insert returns the new row id, or -1 when SQLite reports an error, and the boolean below
        // reflects only that.
        long result =db.insert("numbers",null,contentValues);
        db.close();

        if(result == -1){return false;}else{
            return true;
        }
    }
    public boolean insertNotice(String time,String sub,String message,String noticeID,String noticeStatus){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("TIME",time);
        contentValues.put("SUBJECT",sub);
        contentValues.put("MESSAGE",message);
        contentValues.put("NOTICE_ID",noticeID);
        contentValues.put("NOTICE_STATUS",noticeStatus);

        long result =db.insert("notice",null,contentValues);

        if(result == -1){return false;}else{
            return true;
        }
    }
    public boolean insertService(String title, String logo, String type, String status, String required_pin,String required_nid,String required_nidname,String cid,String catid,String aset,String optType,String nSetting){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();

        // Values arrive as strings; the INTEGER columns have numeric affinity, so SQLite stores
        // "3" as the integer 3, while non-numeric text stays text.
        contentValues.put("TITLE",title);
        contentValues.put("LOGO",logo);
        contentValues.put("TYPE",type);
        contentValues.put("STATUS",status);
        contentValues.put("REQUIRED_PIN",required_pin);
        contentValues.put("REQUIRED_NID",required_nid);
        contentValues.put("REQUIRED_NIDNAME",required_nidname);
        contentValues.put("CID",cid);
        contentValues.put("CATID",catid);
        contentValues.put("ASET",aset);
        contentValues.put("OPT_TYPE",optType);
        contentValues.put("NSET",nSetting);
        long result =db.insert("services",null,contentValues);
        db.close();


        if(result == -1){return false;}else{
            return true;
        }
    }

    public boolean insertMode(String type_id, String type_name,String service_id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();

        contentValues.put("MODE_ID",type_id);
        contentValues.put("MODE_NAME",type_name);
        contentValues.put("SERVICE_ID",service_id);
        long result =db.insert("modes",null,contentValues);
        db.close();

        if(result == -1){return false;}else{
            return true;
        }
    }

    public boolean insertRate(String service_id, String type, String prefix,String rate,String commission,String mincommission,String maxcommission,String charge,String mincharge,String maxcharge, String status,String name,String cid,String oid,String opname,String typename){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();

        contentValues.put("SERVICE_ID",service_id);
        contentValues.put("TYPE",type);
        contentValues.put("PREFIX",prefix);
        // RATE, COMMISSION, CHARGE and their limits are REAL columns, so a string such as "1.25"
        // is stored as a number and compares numerically.
        contentValues.put("RATE",rate);
        contentValues.put("COMMISSION",commission);
        contentValues.put("MINCOMMISSION",mincommission);
        contentValues.put("MAXCOMMISSION",maxcommission);
        contentValues.put("CHARGE",charge);
        contentValues.put("MINCHARGE",mincharge);
        contentValues.put("MAXCHARGE",maxcharge);
        contentValues.put("STATUS",status);
        contentValues.put("NAME",name);
        contentValues.put("CID",cid);
        contentValues.put("OID",oid);
        contentValues.put("OP_NAME",opname);
        contentValues.put("TYPE_NAME",typename);
        long result =db.insert("rates",null,contentValues);
        db.close();

        if(result == -1){return false;}else{
            return true;
        }
    }
    public void updateNoticeStatus(String noticeId,String noticeStatus){
        SQLiteDatabase db=this.getWritableDatabase();
        // The stored status flips: a current status of 0 writes "1", and any other number writes
        // "0", e.g. "1" or "2" both become "0". Non-numeric input throws NumberFormatException
        // before anything is written.
        String NoticeS="0";
        if(Integer.parseInt(noticeStatus)==0){
            NoticeS="1";
        }
        ContentValues contentValues=new ContentValues();
        contentValues.put("NOTICE_STATUS",NoticeS);

        // Every notice row sharing this NOTICE_ID is updated, since the column is not unique.
        db.update("notice",contentValues,"NOTICE_ID=?",new String[]{String.valueOf(noticeId)});
    }

    public Cursor getNumbers(){
        SQLiteDatabase db=this.getWritableDatabase();
        String sql = "SELECT NUMBER FROM numbers";
        // The cursor is returned open and reads from the database lazily, so the caller must close
        // it and the database is left open here.
        Cursor cursor=db.rawQuery(sql,null);
        return cursor;
    }
    public Cursor getNotices(){
        SQLiteDatabase db=this.getWritableDatabase();
        // NOTICE_ID is a TEXT column, so it is ordered by characters, not by value: "9" sorts
        // ahead of "10" in this descending order.
        String sql = "SELECT * FROM notice ORDER BY NOTICE_ID DESC";
        Cursor cursor=db.rawQuery(sql,null);
        return cursor;
    }
    public Cursor getModesForService(String service_id){
        SQLiteDatabase db=this.getWritableDatabase();
        // Bound arguments carry no affinity, so the text "4" matches a SERVICE_ID stored as the
        // integer 4. A null id binds the text "null" through String.valueOf and matches no row.
        String sql = "SELECT MODE_ID,MODE_NAME FROM modes WHERE SERVICE_ID=?";
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(service_id)});
        return cursor;
    }
    public Cursor getRates(){
        SQLiteDatabase db=this.getWritableDatabase();
        String sql = "SELECT SERVICE_ID, TYPE, PREFIX, RATE, COMMISSION, CHARGE, STATUS, NAME,OP_NAME,TYPE_NAME FROM rates";
        Cursor cursor=db.rawQuery(sql,null);
        return cursor;
    }
    public Cursor getRatePrefixes(String service_id,String type){
        SQLiteDatabase db=this.getWritableDatabase();
        // TYPE='-1' lets rate rows stored with type -1 apply to every type; the text literal is
        // converted to a number when compared with the INTEGER column, so it matches a stored -1.
        String sql = "SELECT PREFIX FROM rates WHERE SERVICE_ID=? AND (TYPE=? OR TYPE='-1')";
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(service_id),String.valueOf(type)});
        return cursor;
    }
    public Cursor getRateDetailsForCard(String service_id,String type, String prefix,String cid,String oid){
        SQLiteDatabase db=this.getWritableDatabase();
        // Sorting OID and then TYPE in descending order puts rows for the exact operator and type
        // ahead of the -1 wildcard rows when ids are non-negative, e.g. OID 7 before OID -1, so
        // the first row is the most specific match.
        String sql = "SELECT RATE, COMMISSION, CHARGE, STATUS,MINCOMMISSION,MAXCOMMISSION,MINCHARGE,MAXCHARGE FROM rates WHERE SERVICE_ID=? AND (TYPE=? OR TYPE='-1') AND PREFIX=? AND CID=? AND (OID=? OR OID='-1') ORDER BY OID DESC,TYPE DESC";
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(service_id),String.valueOf(type),String.valueOf(prefix),String.valueOf(cid),String.valueOf(oid)});
        return cursor;
    }
    public Cursor getRateDetails(String service_id,String type, String prefix){
        SQLiteDatabase db=this.getWritableDatabase();
        // There is no ORDER BY here, so when both a specific-type row and a -1 row match, which
        // one comes first is not defined.
        String sql = "SELECT RATE, COMMISSION, CHARGE, STATUS,MINCOMMISSION,MAXCOMMISSION,MINCHARGE,MAXCHARGE FROM rates WHERE SERVICE_ID=? AND (TYPE=? OR TYPE='-1') AND PREFIX=?";
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(service_id),String.valueOf(type),String.valueOf(prefix)});
        return cursor;
    }
    public Cursor getServicesByCategory(String catId1,String catId2){
        SQLiteDatabase db=this.getWritableDatabase();
        // Returns services in either of two categories; passing the same id twice queries just
        // that one category.
        String sql = "SELECT TITLE, TYPE FROM services WHERE CATID=? OR CATID=?";
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(catId1),String.valueOf(catId2)});
        return cursor;
    }
    public Cursor getServices(){
        SQLiteDatabase db=this.getWritableDatabase();
        String sql = "SELECT TITLE, TYPE, STATUS, CID, CATID, OPT_TYPE, LOGO FROM services";
        Cursor cursor=db.rawQuery(sql,null);
        return cursor;
    }
    public Cursor getServiceTitles(String catID){
        SQLiteDatabase db=this.getWritableDatabase();
        // This filters on the TYPE column, not on CATID, whatever the parameter name suggests.
        String sql = "SELECT TITLE FROM services WHERE TYPE=?";
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(catID)});
        return cursor;
    }

    public Cursor getServiceSettings(String catID){
        SQLiteDatabase db=this.getWritableDatabase();
        String sql = "SELECT NSET FROM services WHERE TYPE=?";
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(catID)});
        return cursor;
    }
    public Cursor getServiceRequirements(String serviceID){
        SQLiteDatabase db=this.getWritableDatabase();
        // Looks the service up by its TYPE value, the same column the title and settings queries
        // use.
        String sql = "SELECT REQUIRED_PIN,REQUIRED_NID,REQUIRED_NIDNAME,ASET,CATID,CID,LOGO FROM services WHERE TYPE=?";
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(serviceID)});
        return cursor;
    }
    public void deleteNumber(String number){
        SQLiteDatabase db=this.getWritableDatabase();
        // Deletes every row holding this exact number, duplicates included.
        db.execSQL("DELETE FROM numbers WHERE NUMBER=?",new Object[]{String.valueOf(number)});
        db.close();
    }
    public void clearServices(){
        SQLiteDatabase db=this.getWritableDatabase();
        // Removes all rows but keeps the table; AUTOINCREMENT ids keep counting from the highest
        // id ever used rather than restarting at 1.
        db.execSQL("DELETE FROM services");
        db.close();
    }
    public void clearNumbers(){
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("DELETE FROM numbers");
        db.close();
    }
    public void clearRates(){
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("DELETE FROM rates");
        db.close();
    }
    public void clearModes(){
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("DELETE FROM modes");
        db.close();
    }

}
