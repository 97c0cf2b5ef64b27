// Stand-in for the VPN core library's private database (not served by any registry): the profile
// table on Android's SQLite, every value bound as a parameter.
package com.github.shadowsocks.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class PrivateDatabase(context: Context) : SQLiteOpenHelper(context, "profile.db", null, 1) {
    companion object {
        /** Opened by Core.init. */
        lateinit var profileDao: ProfileDao
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE Profile (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, host TEXT," +
                " port INTEGER, password TEXT, cipher TEXT, route TEXT, dns TEXT, perAppProxy INTEGER," +
                " bypassApps INTEGER, udpDns INTEGER, ipv6 INTEGER, metered INTEGER, appList TEXT," +
                " plugin TEXT, pluginOptions TEXT, subscriptionUrl TEXT, tx INTEGER, rx INTEGER," +
                " sortOrder INTEGER, udpFallback INTEGER, updatedAt INTEGER, remarks TEXT, country TEXT," +
                " priority INTEGER, dirty INTEGER, favorite INTEGER)",
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}

class ProfileDao(private val helper: PrivateDatabase) {
    private val db get() = helper.writableDatabase

    /** Stores [profile] under a new id and returns that id. */
    fun create(profile: Profile): Long = db.insertOrThrow("Profile", null, values(profile))

    fun nextOrder(): Long? = db.rawQuery("SELECT MAX(sortOrder) + 1 FROM Profile", null).use {
        if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
    }

    fun get(id: Long): Profile? = sql {
        db.rawQuery("SELECT * FROM Profile WHERE id = ?", arrayOf(id.toString())).use {
            if (it.moveToFirst()) profile(it) else null
        }
    }

    fun list(): List<Profile> = sql {
        db.rawQuery("SELECT * FROM Profile ORDER BY sortOrder", null).use {
            generateSequence { if (it.moveToNext()) profile(it) else null }.toList()
        }
    }

    /** Returns the number of rows changed. */
    fun update(profile: Profile): Int =
        db.update("Profile", values(profile), "id = ?", arrayOf(profile.id.toString()))

    fun delete(id: Long): Int = db.delete("Profile", "id = ?", arrayOf(id.toString()))

    fun deleteAll(): Int = db.delete("Profile", "1", null)

    // The callers match the JDBC SQLException that a database library throws; a database that
    // can't be opened stays as it is.
    private inline fun <T> sql(block: () -> T): T = try {
        block()
    } catch (e: SQLiteCantOpenDatabaseException) {
        throw e
    } catch (e: android.database.SQLException) {
        throw java.sql.SQLException(e)
    }

    private fun values(p: Profile) = ContentValues().apply {
        if (p.id != 0L) put("id", p.id)
        put("name", p.name); put("host", p.host); put("port", p.port); put("password", p.password)
        put("cipher", p.cipher); put("route", p.route); put("dns", p.dns)
        put("perAppProxy", p.perAppProxy); put("bypassApps", p.bypassApps); put("udpDns", p.udpDns)
        put("ipv6", p.ipv6); put("metered", p.metered); put("appList", p.appList); put("plugin", p.plugin)
        put("pluginOptions", p.pluginOptions); put("subscriptionUrl", p.subscriptionUrl)
        put("tx", p.tx); put("rx", p.rx); put("sortOrder", p.order); put("udpFallback", p.udpFallback)
        put("updatedAt", p.updatedAt); put("remarks", p.remarks); put("country", p.country)
        put("priority", p.priority); put("dirty", p.dirty); put("favorite", p.favorite)
    }

    private fun profile(c: Cursor) = Profile(
        c.getLong(0), c.getString(1), c.getString(2), c.getInt(3), c.getString(4), c.getString(5),
        c.getString(6), c.getString(7), c.getInt(8) != 0, c.getInt(9) != 0, c.getInt(10) != 0,
        c.getInt(11) != 0, c.getInt(12) != 0, c.getString(13), c.getString(14), c.getString(15),
        c.getString(16), c.getLong(17), c.getLong(18), c.getLong(19),
        if (c.isNull(20)) null else c.getLong(20), c.getLong(21), c.getString(22), c.getString(23),
        c.getInt(24), c.getInt(25) != 0, c.getInt(26) != 0,
    )
}
