/*
 * Gives screens the stored festivals through the festival DAO: whole-year lists, existence checks
 * by year or by date, inserts, and month lists split at a given day into dates from that day on
 * and dates before it. The month lists are LiveData kept in two maps, so asking again with the
 * same day, month and year returns the same object instead of running a new query.
 */
package com.velrovan.nivbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velrovan.nivbible.Entity.roomEntity.local_festival_srorage
import com.velrovan.nivbible.database.BibleDatabase

// month is the month number as text, "1".."12" (markarayear).
class local_festival_storage_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).festivalDao()
    /**
     * Keyed by (today, month, year); a new value of today makes a new entry, and no entry is ever
     * removed.
     */
    private val fromToday = HashMap<Triple<Long, String, Int>, LiveData<List<local_festival_srorage>>>()
    private val beforeToday = HashMap<Triple<Long, String, Int>, LiveData<List<local_festival_srorage>>>()

    val getalldata: LiveData<List<local_festival_srorage>> = dao.all()

    fun festivalsOfYear(year: String): List<local_festival_srorage> = dao.byYear(year)

    fun isAvailable(year: String): Boolean = dao.yearExists(year)

    fun isAvailableFestivalDate(festivel_date: Long): Boolean = dao.dateExists(festivel_date)

    fun getMaxFetchedYear(year: String): String? = dao.maxFetchedYear(year)

    fun insertdata(festival: local_festival_srorage) = dao.insert(festival)

    // Festivals of the month dated from today on.
    fun displaydatabymonthandyearorder(today: Long, month: String, year: Int): LiveData<List<local_festival_srorage>> =
        fromToday.getOrPut(Triple(today, month, year)) { dao.monthFromToday(today, month, year.toString()) }

    // Festivals of the month dated before today.
    fun displaydatabymonthandyear_ex(today: Long, month: String, year: Int): LiveData<List<local_festival_srorage>> =
        beforeToday.getOrPut(Triple(today, month, year)) { dao.monthBeforeToday(today, month, year.toString()) }
}
