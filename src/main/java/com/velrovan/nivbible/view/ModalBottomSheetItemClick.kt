/*
 * Turns a tap on one entry of a modal bottom sheet menu into an action, chosen by the index the
 * object was built with. Instances serve as plain () -> Unit callbacks: invoke decides whether the
 * sheet is hidden first, and handleIndex does one of three things. It opens the book list for one
 * testament, navigates to another screen, or, for entry 9, reads stored subscription values to
 * choose between showing a second sheet and opening the subscription screen. The coroutine scope,
 * navigation controller, pager and sheet states all come from the caller and are only used here.
 */
package com.velrovan.nivbible.view

import android.content.Context
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.navigation.Screen
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implementing the function type lets an instance be passed wherever a click handler lambda is
 * expected; each instance keeps one fixed index for its whole life.
 */
class ModalBottomSheetItemClick(
    private val index: Int,
    private val coroutineScope: CoroutineScope,
    private val navController: NavController,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val pagerState: PagerState,
    private val booknames: ModalBottomSheetState
) :() -> Unit{
    // Entries 2 on leave the reader or show another sheet: this sheet hides first, as 0 and 1 hide it before they act.
    override fun invoke() {
        if (index < 2) handleIndex() else coroutineScope.launch { modalBottomSheetState.hide(); handleIndex() }
    }
    @OptIn(ExperimentalMaterialApi::class)
    private fun handleIndex() {
        // An index above 9 matches no branch, so such a tap only hides the sheet in invoke; a
        // negative index does nothing at all.
        when (index) {
            // The book list opener gets booknames, a second sheet state, together with the pager.
            // It runs in a new coroutine on the shared scope, so this method returns before the
            // list opens.
            0 -> {
                coroutineScope.launch {
                    openOldTestamentBooks(
                        modalBottomSheetState = modalBottomSheetState,
                        pagerState = pagerState,
                        scope = coroutineScope,
                        booknames = booknames
                    )
                }
            }

            1 -> {
                coroutineScope.launch {
                    openNewTestamentBooks(
                        modalBottomSheetState,
                        pagerState = pagerState,
                        scope = coroutineScope,
                        booknames = booknames
                    )
                }

            }

            2 -> {
                // Both utils flags are set to false before leaving for the quotes screen.
                // QuotesPopUpToStartOptions builds the navigation options from the same
                // controller.
                utils.im = false
                utils.textqu = false

                navController.navigate(Screen.quotes.route,QuotesPopUpToStartOptions(navController))
            }

            3 -> {
                utils.res = false
                navController.navigate(Screen.videocategory.route,VideoCategoryPopUpToStartOptions(navController))
            }

            4 -> {
                navController.navigate(Screen.wallpapercat.route,WallpaperCategoryPopUpToStartOptions(navController))
            }

            5 -> {
                navController.navigate(Screen.search.route)
            }


            6 -> {
                navController.navigate(Screen.daily_verse.route)
            }

            7 -> {
                navController.navigate(Screen.mylib.route)
            }
            8 -> {
                navController.navigate(Screen.CalendarScreen.route)
            }
            // The stored integer flag picks the path: values 1 and 2 compare stored dates with
            // today, and any other value goes straight to the subscription screen.
            9 -> {
                if (utils.sharedHelper.getInt(
                        utils.activity as Context,
                        "subcribtion_rewared_ads_enable"
                    ) == 1) {
                    // The stored millisecond value is formatted as a dd-MM-yyyy string, so the
                    // count works on whole days and the time of day is dropped.
                    val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    val currentDate = utils.CurrentDate();
                    val firsTimeLaunchDate = utils.getCountOfDays(
                        currentDate,
                        sdf.format(utils.sharedHelper.getLong(utils.activity as Context,
                            "subcribtion_valid")),"dd-MM-yyyy"
                    )
                    println("firstTimeLaunchDate $firsTimeLaunchDate")

                    // Any count of 0 or more hides this sheet and shows modalBottomSheetStates.
                    // For example, 2 takes the first branch and 5 the second, with the same
                    // effect. Only a negative count reaches the reset below.
                    if (firsTimeLaunchDate in 0..3) {
                        coroutineScope.launch {
                            modalBottomSheetState.hide();
                            modalBottomSheetStates.show();
                        }
                    } else if (firsTimeLaunchDate >= 4) {
                        coroutineScope.launch {
                            modalBottomSheetState.hide();
                            modalBottomSheetStates.show();
                        }
                    } else {
                        // Setting the flag to 0 means the next tap on this entry skips both date
                        // checks and goes straight to the subscription screen.
                        utils.sharedHelper.putInt(
                            utils.activity as Context,
                            "subcribtion_rewared_ads_enable",
                            0
                        )
                        navController.navigate(Screen.subscription.route)
                    }
                }
                else if(utils.sharedHelper.getInt(utils.activity as Context, "subcribtion_rewared_ads_enable") == 2){
                    val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    val currentDate = utils.CurrentDate();

                    val firsTimeLaunchDate = utils.getCountOfDays(currentDate,sdf.format(utils.sharedHelper.getLong(utils.activity as Context,
                        "subcribtion_valid")),"dd-MM-yyyy")
                    println("firstTimeLaunchDate Afer sub $firsTimeLaunchDate  currentDate $currentDate")

                    var purchageTime =sdf.format(utils.sharedHelper.getLong(utils.activity as Context,
                        "subcribtion_purchage_time"))

                    // Here the purchase day comes first and today second, the reverse of the order
                    // used for firsTimeLaunchDate.
                    var perviouesDate = utils.getCountOfDays(purchageTime,currentDate,"dd-MM-yyyy")
                    println("perviouesDate Afer sub $perviouesDate SUBSCRIBETION_PURCHAGES_TIME = ${utils.sharedHelper.getLong(utils.activity as Context,
                        "subcribtion_purchage_time")}")

                    // The checks run in order: a negative purchase count, then a stored validity
                    // of 0, then a validity count of -1 or less. Only that third case clears the
                    // flag and opens the subscription screen; every other outcome shows the second
                    // sheet.
                    if(perviouesDate < 0){
                        println("If Condition")
                        coroutineScope.launch {
                            modalBottomSheetState.hide();
                            modalBottomSheetStates.show();
                        }
                    }
                    else {
                        if(utils.sharedHelper.getLong(utils.activity as Context, "subcribtion_valid")==0L){
                            println("Else Condition")
                            coroutineScope.launch {
                                modalBottomSheetState.hide();
                                modalBottomSheetStates.show();
                            }
                        }
                        else if(firsTimeLaunchDate <= -1){
                            println("Else If Condition")
                                utils.sharedHelper.putInt(
                                    utils.activity as Context,
                                    "subcribtion_rewared_ads_enable",
                                    0
                                )
                                    navController.navigate(Screen.subscription.route)
                                }
                            else{
                                println("Else Condition")
                                coroutineScope.launch {
                                    modalBottomSheetState.hide();
                                    modalBottomSheetStates.show();
                                }
                            }
                    }
                }else{
                    navController.navigate(Screen.subscription.route)
                }

            }
        }
    }

}
