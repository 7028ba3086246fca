/*
 * Lazily builds one Room database named emailDB per process and exposes its EmailRepository
 * accessor, while getInstance and the emailDao property only forward to getDatabase and
 * emailDao().
 */
package net.peltador.email.roomdb

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.mail.EmailRepository

abstract class EmailDB : RoomDatabase() {
    abstract fun emailDao(): EmailRepository
    val emailDao: EmailRepository get() = emailDao()

    companion object {

        @Volatile
        private var INSTANCE: EmailDB? = null

        fun getDatabase(context: Context): EmailDB {

            // Every call takes the companion lock, so racing first calls build at most one
            // instance.
            synchronized(this) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        EmailDB::class.java,
                        "emailDB"
                    ).build()
                }
            }
            return INSTANCE!!
        }

        fun getInstance(context: Context): EmailDB = getDatabase(context)
    }
}
