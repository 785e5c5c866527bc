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
    val versevm = ViewModelProvider(mainActivity)[verse_of_the_day_viewModel::class.java]
    val bk = ViewModelProvider(mainActivity)[BibleViewModel::class.java]
    val versenumbervm = ViewModelProvider(mainActivity)[verse_viewModel::class.java]
    var cur_date = 0

    val pattern = "dd/MM/yyyy"
    val simpleDateFormat = SimpleDateFormat(pattern)
    val data: String? = readJsonFromAssets(mainActivity)
    val jsonArray = JSONArray(data)
    var inc = 0
    println("datemodelof " + Calendar.getInstance().getTimeInMillis() + "  " + versevm.maxTimeStamp())
      // Both sides are formatted to dd/MM/yyyy and parsed back, so the times of day are dropped
      // and only whole dates are compared.
      if (!versevm.getdata().isEmpty() && simpleDateFormat.parse(simpleDateFormat.format(Calendar.getInstance().getTimeInMillis())).getTime() >= simpleDateFormat.parse(simpleDateFormat.format(versevm.maxTimeStamp())).getTime())
    {
        println(
            "iamcomeshere1 " +
                    simpleDateFormat.parse(simpleDateFormat.format(Calendar.getInstance().getTimeInMillis()))
                        .getTime() + " > " + simpleDateFormat.parse(
                simpleDateFormat.format(versevm.maxTimeStamp())
            ).getTime()
        )

        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > Date(versevm.maxTimeStamp()).date) {
            println("firstcondition " + (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - Date(versevm.maxTimeStamp()).date))
        } else {
            println("firstcondition " + (Date(versevm.maxTimeStamp()).date.minus(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))))
        }

        println("differ " + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + " = " + Date(versevm.maxTimeStamp()).date)
        // Whole days between the two dates compared above, across months and years; rounded, as a
        // day with a clock change is 23 or 25 hours long.
        val diff = Math.round((simpleDateFormat.parse(simpleDateFormat.format(Calendar.getInstance().getTimeInMillis())).getTime() -
                simpleDateFormat.parse(simpleDateFormat.format(versevm.maxTimeStamp())).getTime()) / 86400000.0).toInt()

        // Runs diff times: each pass drops the last stored verse and refills the list back to ten.
        var l_length = diff - 1
        while (l_length >= 0) {
            versevm.deleteLast()

            //Load Next Data
            inc = 0
            while (versevm.getdata().size < 10) {
                val c2 = jsonArray.getJSONObject(inc)

                // Entries whose book, chapter or verse have more than two characters are skipped
                // before toInt is called.
                if (c2.getString("Book_Id").length <= 2 && c2.getString("Chapter").length <= 2 && c2.getString(
                        "Verse"
                    ).length <= 2
                ) {
                    if (versenumbervm.checkverse(
                            c2.getString("Book_Id").toInt(),
                            c2.getString("Chapter").toInt(),
                            c2.getString("Verse").toInt()
                        )
                    ) {

                        if (!versevm.isStored(
                                c2.getString("Book_Id").toInt(),
                                c2.getString("Chapter").toInt(),
                                c2.getString("Verse")
                            )
                        ) {
                            // Each inserted verse is dated one day earlier than the one before it,
                            // counting back from today by cur_date.
                            val c = Calendar.getInstance()
                            c.set(
                                Calendar.DAY_OF_MONTH, c.get(
                                    Calendar.DAY_OF_MONTH
                                ).minus(cur_date)
                            )
                            cur_date++
                            val cate: String = c2.getString("Category_Name")
                            val cateid: Int = c2.getInt("Category_Id")
                            val bname: String = c2.getString("Book")
                            val bookid: Int = c2.getInt("Book_Id")
                            val vchapter: Int = c2.getInt("Chapter")
                            val vverse: String =
                                c2.getString("Verse")
                            val time_stamp: Long = c.timeInMillis
                            val verse_display_entity =
                                VerseDisplay(
                                    0,
                                    cate,
                                    cateid,
                                    bname,
                                    bookid,
                                    vchapter,
                                    vverse,
                                    time_stamp
                                )
                            versevm.insertdata(verse_display_entity)
                        }
                    }
                }
                // If the JSON runs out before ten verses are stored, getJSONObject throws.
                inc++
            }


            l_length--

        }


    } else {
        //Delete All Data
        if (versevm.getdata() != null && !versevm.getdata().isEmpty()) {
            // With no stored verses, or a last date later than today, the list is rebuilt from the
            // start of the JSON.
            versevm.DeleteAlldata()
        }
        while (versevm.getdata().size < 10) {
            println("Livae Data increment " + inc + "  Values " + versevm.getdata().size)
            val c2 = jsonArray.getJSONObject(inc)
            // Advanced before filtering, so every entry is read at most once, even if it is
            // rejected.
            inc++
            if (c2.getString("Book_Id").length <= 2 && c2.getString("Chapter").length <= 2 && c2.getString(
                    "Verse"
                ).length <= 2
            ) {
                if (versenumbervm.checkverse(
                        c2.getString("Book_Id").toInt(),
                        c2.getString("Chapter").toInt(),
                        c2.getString("Verse").toInt()
                    )
                ) {

                    // This branch does not call isStored, so duplicate entries in the JSON are all
                    // inserted.
                    val c = Calendar.getInstance()
                    c.set(
                        Calendar.DAY_OF_MONTH, c.get(
                            Calendar.DAY_OF_MONTH
                        ).minus(cur_date)
                    )
                    cur_date++
                    println("VerseDisplay " + c2.getString("Book"))
                    val cate: String = c2.getString("Category_Name")
                    val cateid: Int = c2.getInt("Category_Id")
                    val bname: String = c2.getString("Book")
                    val bookid: Int = c2.getInt("Book_Id")
                    val vchapter: Int = c2.getInt("Chapter")
                    val vverse: String =
                        c2.getString("Verse")
                    val time_stamp: Long = c.timeInMillis
                    val verse_display_entity =
                        VerseDisplay(
                            0,
                            cate,
                            cateid,
                            bname,
                            bookid,
                            vchapter,
                            vverse,
                            time_stamp
                        )
                    versevm.insertdata(verse_display_entity)
                }
            }
        }
    }

}
