package com.velrovan.nivbible.view

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelProvider
import com.velrovan.nivbible.Entity.roomEntity.local_festival_srorage
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel.api_festival_viewmodel
import com.velrovan.nivbible.viewModel.local_festival_srotage_viewmodel
import java.text.SimpleDateFormat
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This selects which branch runs. It is read on every call, so its value carries across calls.
 */
private var filterEnable = false

// Fetches the festivals of the given year from the API and stores the ones not yet saved in Room.
@SuppressLint("SuspiciousIndentation")
@RequiresApi(Build.VERSION_CODES.S)
@Throws(InterruptedException::class)
fun roomhandler(
    mainActivity: MainActivity,
    festival_year: MutableState<Int>,
    month: MutableState<Calendar>
) {

    // Both view models are scoped to mainActivity, so repeated calls reuse the same instances
    // while the activity lives.
    val apiViewModel =
        ViewModelProvider(mainActivity)[api_festival_viewmodel::class.java]
    var festivalRoomViewModel: local_festival_srotage_viewmodel
    festivalRoomViewModel =
        ViewModelProvider(mainActivity)[local_festival_srotage_viewmodel::class.java]
              // The index is size - 1, so this log runs only when the query returned rows.
              if (!festivalRoomViewModel.samplewuery(festival_year.value.toString()).isNullOrEmpty()){
                  println("getlastfestchedyar ${ festivalRoomViewModel!!.samplewuery(festival_year.value.toString())[festivalRoomViewModel!!.samplewuery(festival_year.value.toString()).size -1].last_fetched_year}")


            }
    // SimpleDateFormat.format accepts a Date or a Number of epoch millis. Any other festivel_date
    // type throws IllegalArgumentException. "M" and "d" are unpadded, so 5 March gives "3" and
    // "5", in the default time zone.
    val markarayear = SimpleDateFormat("M")
    val markarayday = SimpleDateFormat("d")

    // Without a connection the function returns having done nothing. Stored rows are neither read
    // for display nor refreshed.
    if (checkForInternet(mainActivity)) {
        if (!filterEnable ) {
            // markarayear uses pattern "M", so it yields the month number of the shown calendar. A
            // January date gives 1. In every other month, a year already stored ends the call with
            // no request. January always refetches, even for a stored year.
            if (markarayear.format(month.value.timeInMillis).toInt() != 1) {
               if (festivalRoomViewModel!!.isavaiable(festival_year.value.toString())){
                   return
               }
            }
            println("statususer Normalcall")
            // The third argument is the last_fetched_year of the last row samplewuery returns for
            // this year. If isavaiable reports the year as absent, it is "0".
            apiViewModel.getcalendarviewmode(
                "1", festival_year.value.toString(),
                (if (festivalRoomViewModel!!.isavaiable(festival_year.value.toString()) )(festivalRoomViewModel!!.samplewuery(festival_year.value.toString())[festivalRoomViewModel!!.samplewuery(festival_year.value.toString()).size -1].last_fetched_year.toString()) else (0.toString()))
            )
                .enqueue(object : Callback<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage> {
                    // This runs after the request returns. festival_year.value is read now, not
                    // when the request was sent, so a year changed in between is the one checked.
                    override fun onResponse(
                        call: Call<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage>,
                        responc: Response<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage>
                    ) {
                        println("responc8evalue ${responc?.body()?.data}")
                        println("checkvaliable ${festivalRoomViewModel!!.isavaiable(festival_year.value.toString())}")
                        // Non-200 codes and any result other than "1" are dropped with no log and
                        // no change to stored rows.
                        if (responc.code() == 200) {
                            if (responc!!.body()!!.result == "1") {
                                // The reset happens before any row is inserted, and only when
                                // result is "1".
                                setFilterEnable(false)

                                // For an empty data list this range is 0..-1, so nothing is
                                // inserted.
                                for (i in 0..responc!!.body()!!.data.size - 1) {
                                    val festivelobject = local_festival_srorage(
                                        background_image = responc!!.body()!!.data[i].background_image,
                                        book_number = responc!!.body()!!.data[i].book_number,
                                        calendar_id = responc!!.body()!!.data[i].calendar_id,
                                        category_id = responc!!.body()!!.data[i].category_id,
                                        chapter_number = responc!!.body()!!.data[i].chapter_number,
                                        country = responc!!.body()!!.data[i].country,
                                        district = responc!!.body()!!.data[i].district,
                                        fasting_end_date = responc!!.body()!!.data[i].fasting_end_date,
                                        fasting_start_date = responc!!.body()!!.data[i].fasting_start_date,
                                        festivel_date = responc!!.body()!!.data[i].festivel_date,
                                        festivel_description = responc!!.body()!!.data[i].festivel_description,
                                        festivel_image = responc!!.body()!!.data[i].festivel_image,
                                        festivel_short_description = responc!!.body()!!.data[i].festivel_short_description,
                                        festivel_title = responc!!.body()!!.data[i].festivel_title,
                                        festivel_type = responc!!.body()!!.data[i].festivel_type,
                                        last_fetched_year = responc!!.body()!!.data[i].last_fetched_year,
                                        state = responc!!.body()!!.data[i].state,
                                        theme_color = responc!!.body()!!.data[i].theme_color,
                                        verse_number = responc!!.body()!!.data[i].verse_number,
                                        year = responc!!.body()!!.data[i].year,
                                        markarayear = markarayear.format(responc!!.body()!!.data[i].festivel_date),
                                        markara_day = markarayday.format(responc!!.body()!!.data[i].festivel_date),
                                    )
                                    // This duplicate check is keyed only on festivel_date. Any
                                    // festival whose date is already stored is skipped, even if
                                    // its calendar_id or title differs.
                                    if (!festivalRoomViewModel!!.isavaiableFestivalDate(
                                            responc!!.body()!!.data[i].festivel_date
                                        )
                                    ) {
                                        festivalRoomViewModel.insertdata(festivelobject)
                                    }

                                }
                            }
                        }
                    }

                    // A failure is only logged. There is no retry, and the stored festivals stay
                    // as they were.
                    override fun onFailure(call: Call<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage>, t: Throwable) {
                        println("Api Error ${t.message}")
                    }
                })

        }else{
            // The filter branch skips the January and stored-year early return. It always sends a
            // request while online.
            println("statususer filtercall")
          // getMaxFetcheryear is only logged here. The request below still sends the last row's
          // last_fetched_year, the same as the normal branch.
          println("lastfetchedyear ${festivalRoomViewModel?.getMaxFetcheryear(festival_year.value.toString())}")
            apiViewModel.getcalendarviewmode(
                "1", festival_year.value.toString(),
                (if (festivalRoomViewModel!!.isavaiable(festival_year.value.toString()) )(festivalRoomViewModel!!.samplewuery(festival_year.value.toString())[festivalRoomViewModel!!.samplewuery(festival_year.value.toString()).size -1].last_fetched_year.toString()) else (0.toString()))
            )
                    .enqueue(object :
                        Callback<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage> {
                        // The handling is identical to the normal branch's onResponse.
                        override fun onResponse(
                            call: Call<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage>,
                            responc: Response<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage>
                        ) {
                            println("responc8evalue ${responc?.body()?.data}")
                            println("checkvaliable ${festivalRoomViewModel!!.isavaiable(festival_year.value.toString())}")
                            if (responc.code() == 200) {
                                if (responc!!.body()!!.result == "1") {
                                    setFilterEnable(false)

                                    for (i in 0..responc!!.body()!!.data.size - 1) {
                                        val festivelobject = local_festival_srorage(
                                            background_image = responc!!.body()!!.data[i].background_image,
                                            book_number = responc!!.body()!!.data[i].book_number,
                                            calendar_id = responc!!.body()!!.data[i].calendar_id,
                                            category_id = responc!!.body()!!.data[i].category_id,
                                            chapter_number = responc!!.body()!!.data[i].chapter_number,
                                            country = responc!!.body()!!.data[i].country,
                                            district = responc!!.body()!!.data[i].district,
                                            fasting_end_date = responc!!.body()!!.data[i].fasting_end_date,
                                            fasting_start_date = responc!!.body()!!.data[i].fasting_start_date,
                                            festivel_date = responc!!.body()!!.data[i].festivel_date,
                                            festivel_description = responc!!.body()!!.data[i].festivel_description,
                                            festivel_image = responc!!.body()!!.data[i].festivel_image,
                                            festivel_short_description = responc!!.body()!!.data[i].festivel_short_description,
                                            festivel_title = responc!!.body()!!.data[i].festivel_title,
                                            festivel_type = responc!!.body()!!.data[i].festivel_type,
                                            last_fetched_year = responc!!.body()!!.data[i].last_fetched_year,
                                            state = responc!!.body()!!.data[i].state,
                                            theme_color = responc!!.body()!!.data[i].theme_color,
                                            verse_number = responc!!.body()!!.data[i].verse_number,
                                            year = responc!!.body()!!.data[i].year,
                                            markarayear = markarayear.format(responc!!.body()!!.data[i].festivel_date),
                                            markara_day = markarayday.format(responc!!.body()!!.data[i].festivel_date),
                                        )
                                        if (!festivalRoomViewModel!!.isavaiableFestivalDate(
                                                responc!!.body()!!.data[i].festivel_date
                                            )
                                        ) {
                                            festivalRoomViewModel.insertdata(festivelobject)
                                        }

                                    }
                                }
                            }
                        }

                        // A failure is only logged, as in the normal branch. There is no retry.
                        override fun onFailure(call: Call<com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage>, t: Throwable) {
                            println("Api Error ${t.message}")
                        }
                    })

        }
    }
}
