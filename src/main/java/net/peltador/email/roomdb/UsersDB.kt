/*
 * Declares an abstract Room database with no accessors and an empty companion.
 */
package net.peltador.email.roomdb

import androidx.room.RoomDatabase

abstract class UsersDB : RoomDatabase() {
    companion object{}
}
