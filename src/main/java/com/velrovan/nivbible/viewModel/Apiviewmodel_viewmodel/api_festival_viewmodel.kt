package com.velrovan.nivbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.nivbible.Entity.ApiEntity.calendar.festivalstorage
import com.velrovan.nivbible.apiServices.Api
import retrofit2.Call

/** Festivals for the calendar screen (view/Calendar.2.kt fetchFestivalsOfYear). */
class api_festival_viewmodel : ViewModel() {

    /** Festivals of [year] published after [lastFetchedYear] ("0" when none are stored yet). */
    fun getFestivals(calendarId: String, year: String, lastFetchedYear: String): Call<festivalstorage> =
        Api.instance().festivals(calendarId, year, lastFetchedYear)
}
