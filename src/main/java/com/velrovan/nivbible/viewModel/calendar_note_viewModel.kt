package com.velrovan.nivbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.velrovan.nivbible.Entity.roomEntity.calendar_notes
import com.velrovan.nivbible.database.BibleDatabase

// month is the full month name, as the calendar shows it ("MMMM").
class calendar_note_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).calendarNoteDao()
    /**
     * One LiveData per (month, year) is kept, so repeated calls from composition observe one
     * query. Entries live as long as the view model.
     */
    private val days = HashMap<Pair<String, Int>, LiveData<List<Int>>>()

    // Days of the month that have notes.
    fun getNoteDays(month: String, year: Int): LiveData<List<Int>> =
        days.getOrPut(month to year) { dao.days(month, year) }

    // Notes of the month dated from today on.
    fun getdatabyyearandmonthfororder(today: Long, month: String, year: Int): List<calendar_notes> =
        dao.fromToday(today, month, year)

    // Notes of the month dated before today.
    fun displaydatabymonthandyear_ex(today: Long, month: String, year: Int): List<calendar_notes> =
        dao.beforeToday(today, month, year)

    // The calendar's note dialog stores a day's note; its delete dialog removes the day's notes.
    fun insertdata(note: calendar_notes) = dao.insert(note)

    /**
     * Removes every note of that day. The month must be spelled the way the notes were stored.
     */
    fun deletedata(day: Int, month: String, year: Int) = dao.delete(day, month, year)
}
