/*
 * Keeps the verse-of-the-day store at ten rows filled from a JSON array read from the app's
 * assets, with each row dated back from today. When the store has rows and its newest timestamp
 * falls on or before today, one row is removed through deleteLast and the store is topped back up,
 * once for every whole day that has passed. Otherwise the store is cleared and refilled. Both
 * refills walk the JSON from index 0 and take only entries whose Book_Id, Chapter and Verse are at
 * most two characters long and that pass checkverse.
 */
package com.velrovan.nivbible.view

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nivbible.Entity.roomEntity.VerseDisplay
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.BibleViewModel
import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import com.velrovan.nivbible.viewModel.verse_viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONArray

@SuppressLint("SimpleDateFormat", "SuspiciousIndentation")
@Composable
fun verseoftheday(mainActivity: MainActivity) {

    val vi1 = ViewModelProvider(mainActivity)[verse_viewModel::class.java]
    val verseOfTheDayViewModel = ViewModelProvider(mainActivity)[verse_of_the_day_viewModel::class.java]
    val bk = ViewModelProvider(mainActivity)[BibleViewModel::class.java]
    val verseCheckViewModel = ViewModelProvider(mainActivity)[verse_viewModel::class.java]
    // Counts the rows inserted during this call and is never reset, even when entryIndex is.
    var daysBack = 0

    val pattern = "dd/MM/yyyy"
    // Formatting with day-month-year and parsing back drops the time of day, so each compared
    // value is local midnight of its date.
    val simpleDateFormat = SimpleDateFormat(pattern)
    val data: String? = readJsonFromAssets(mainActivity)
    val jsonArray = JSONArray(data)
    // Position in jsonArray; each refill pass in the first branch restarts it at 0, so earlier
    // entries are tried again.
    var entryIndex = 0
    println("datemodelof " + Calendar.getInstance().getTimeInMillis() + "  " + verseOfTheDayViewModel.maxTimeStamp())
      // Example: the newest row is stamped yesterday at 21:00 and it is now 08:00 today, so the
      // midnights differ by one day and this branch runs. A newest row dated tomorrow, or an empty
      // store, goes to the else branch instead.
      if (!verseOfTheDayViewModel.getdata().isEmpty() && simpleDateFormat.parse(simpleDateFormat.format(Calendar.getInstance().getTimeInMillis())).getTime() >= simpleDateFormat.parse(simpleDateFormat.format(verseOfTheDayViewModel.maxTimeStamp())).getTime())
    {
        println(
            "iamcomeshere1 " +
                    simpleDateFormat.parse(simpleDateFormat.format(Calendar.getInstance().getTimeInMillis()))
                        .getTime() + " > " + simpleDateFormat.parse(
                simpleDateFormat.format(verseOfTheDayViewModel.maxTimeStamp())
            ).getTime()
        )

        // These branches and the prints only log the gap between day-of-month numbers; the stored
        // rows are not changed by them.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > Date(verseOfTheDayViewModel.maxTimeStamp()).date) {
            println("firstcondition " + (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - Date(verseOfTheDayViewModel.maxTimeStamp()).date))
        } else {
            println("firstcondition " + (Date(verseOfTheDayViewModel.maxTimeStamp()).date.minus(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))))
        }

        println("differ " + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + " = " + Date(verseOfTheDayViewModel.maxTimeStamp()).date)
        // Whole days between the two dates compared above, across months and years; rounded, as a
        // day with a clock change is 23 or 25 hours long.
        val diff = Math.round((simpleDateFormat.parse(simpleDateFormat.format(Calendar.getInstance().getTimeInMillis())).getTime() -
                simpleDateFormat.parse(simpleDateFormat.format(verseOfTheDayViewModel.maxTimeStamp())).getTime()) / 86400000.0).toInt()

        // The loop runs diff times: with diff 0 (already refreshed today) it does nothing, and
        // with diff 3 it removes and replaces three rows.
        var daysLeft = diff - 1
        while (daysLeft >= 0) {
            verseOfTheDayViewModel.deleteLast()

            //Load Next Data
            entryIndex = 0
            // The loop ends only once getdata() reports ten rows; if the JSON runs out of
            // qualifying entries first, getJSONObject throws for an index past the end.
            while (verseOfTheDayViewModel.getdata().size < 10) {
                val entry = jsonArray.getJSONObject(entryIndex)

                // Entries with any of these fields longer than two characters, such as Chapter
                // "119", are skipped before toInt is called.
                if (entry.getString("Book_Id").length <= 2 && entry.getString("Chapter").length <= 2 && entry.getString(
                        "Verse"
                    ).length <= 2
                ) {
                    if (verseCheckViewModel.checkverse(
                            entry.getString("Book_Id").toInt(),
                            entry.getString("Chapter").toInt(),
                            entry.getString("Verse").toInt()
                        )
                    ) {

                        // isStored keeps this refill from adding a verse that is already in the
                        // store, which is why restarting entryIndex at 0 on each pass still
                        // reaches new verses.
                        if (!verseOfTheDayViewModel.isStored(
                                entry.getString("Book_Id").toInt(),
                                entry.getString("Chapter").toInt(),
                                entry.getString("Verse")
                            )
                        ) {
                            // Each inserted verse is dated one day earlier than the one before it,
                            // counting back from today by daysBack.
                            val calendar = Calendar.getInstance()
                            // Calendar is lenient by default, so a result below 1 rolls into the
                            // previous month: on the 2nd with daysBack 3, DAY_OF_MONTH -1 becomes
                            // the second-to-last day of the previous month.
                            calendar.set(
                                Calendar.DAY_OF_MONTH, calendar.get(
                                    Calendar.DAY_OF_MONTH
                                ).minus(daysBack)
                            )
                            daysBack++
                            val categoryName: String = entry.getString("Category_Name")
                            val categoryId: Int = entry.getInt("Category_Id")
                            val bookName: String = entry.getString("Book")
                            val bookId: Int = entry.getInt("Book_Id")
                            val chapter: Int = entry.getInt("Chapter")
                            val verseNumber: String =
                                entry.getString("Verse")
                            val timeStamp: Long = calendar.timeInMillis
                            val verseDisplay =
                                VerseDisplay(
                                    0,
                                    categoryName,
                                    categoryId,
                                    bookName,
                                    bookId,
                                    chapter,
                                    verseNumber,
                                    timeStamp
                                )
                            verseOfTheDayViewModel.insertdata(verseDisplay)
                        }
                    }
                }
                entryIndex++
            }


            daysLeft--

        }


    } else {
        //Delete All Data
        if (verseOfTheDayViewModel.getdata() != null && !verseOfTheDayViewModel.getdata().isEmpty()) {
            // Clearing first means the refill below starts from an empty store, and with daysBack
            // at 0 it dates its rows from today back to nine days ago.
            verseOfTheDayViewModel.DeleteAlldata()
        }
        while (verseOfTheDayViewModel.getdata().size < 10) {
            println("Livae Data increment " + entryIndex + "  Values " + verseOfTheDayViewModel.getdata().size)
            val entry = jsonArray.getJSONObject(entryIndex)
            // entryIndex advances before the checks here, so a skipped entry is never tried again
            // within this fill.
            entryIndex++
            if (entry.getString("Book_Id").length <= 2 && entry.getString("Chapter").length <= 2 && entry.getString(
                    "Verse"
                ).length <= 2
            ) {
                if (verseCheckViewModel.checkverse(
                        entry.getString("Book_Id").toInt(),
                        entry.getString("Chapter").toInt(),
                        entry.getString("Verse").toInt()
                    )
                ) {

                    // This branch does not call isStored, so duplicate entries in the JSON are all
                    // inserted.
                    val calendar = Calendar.getInstance()
                    calendar.set(
                        Calendar.DAY_OF_MONTH, calendar.get(
                            Calendar.DAY_OF_MONTH
                        ).minus(daysBack)
                    )
                    daysBack++
                    println("VerseDisplay " + entry.getString("Book"))
                    val categoryName: String = entry.getString("Category_Name")
                    val categoryId: Int = entry.getInt("Category_Id")
                    val bookName: String = entry.getString("Book")
                    val bookId: Int = entry.getInt("Book_Id")
                    val chapter: Int = entry.getInt("Chapter")
                    val verseNumber: String =
                        entry.getString("Verse")
                    val timeStamp: Long = calendar.timeInMillis
                    val verseDisplay =
                        VerseDisplay(
                            0,
                            categoryName,
                            categoryId,
                            bookName,
                            bookId,
                            chapter,
                            verseNumber,
                            timeStamp
                        )
                    verseOfTheDayViewModel.insertdata(verseDisplay)
                }
            }
        }
    }

}
