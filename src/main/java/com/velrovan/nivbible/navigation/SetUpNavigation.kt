/*
 * Builds the app's Compose navigation graph: a NavHost on the given controller starts at the
 * splash destination and maps each route pattern to the composable that draws that screen. Routes
 * with arguments append "{name}" placeholders to a base route. A few destinations read their
 * arguments here and pass plain strings on. The others hand the whole back stack entry to a route
 * object, invoked as Route(...)(entry). Many destinations also write the shared isBottomBarVisible
 * flag or pass a label to utils.setScreenBackCondition during composition, so those values follow
 * whichever destination composed last. The same controller and activity reach nearly every screen,
 * and the view model reaches only the image editor.
 */
package com.velrovan.nivbible.navigation

import android.os.Build
import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.AnimationScreen
import com.velrovan.nivbible.view.EditImageViewModel
import com.velrovan.nivbible.view.TextQuotes.textquoteseditorfavorite
import com.velrovan.nivbible.view.image.favouriteScreen
import com.velrovan.nivbible.view.image.singleimage
import com.velrovan.nivbible.view.utils

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun SetUpNavigation(navController: NavHostController,mainActivity: MainActivity,viewmodel: EditImageViewModel) {
    // The back stack begins at the splash route, so app launch always composes AnimationScreen
    // first.
    NavHost(
        navController = navController,
        startDestination = Screen.splash.route
    ) {

        composable(
            route = Screen.splash.route,
        ) {
            // The label is set on every composition of this destination, before the animation
            // screen is drawn. Splash never sets isBottomBarVisible, so it keeps whatever value it
            // already had.
            utils.setScreenBackCondition("SplashScreen")
            AnimationScreen(navController, mainActivity)

        }
        composable(route = Screen.onboard.route) {

            // OnboardingRoute(...) produces something that is then called with the back stack
            // entry "it". The bar flag is written after the screen composes.
            OnboardingRoute(navController, mainActivity)(it)
            isBottomBarVisible = true

        }

//////////////////////        Bible Activity               ///////////////////////////////////

        composable(
            route = Screen.home.route+ "/{counter}"+" "+"/{chap}"+" "+"/{bookname}"+" "+"/{versecount}" ) {
            // The pattern puts "/{counter}" right after the base route and a space before each
            // later placeholder, so a navigate call must copy that spacing. For example, base +
            // "/5 /3 /Genesis /31" yields counter "5", chap "3", bookname "Genesis" and versecount
            // "31".
            isBottomBarVisible = true
            utils.setScreenBackCondition("DashboardScreen")
// getString gives null for a missing argument, and Kotlin's toString on null yields the text
// "null", so these four values are never null.
val counter=it.arguments?.getString("counter").toString()
val chap=it.arguments?.getString("chap").toString()
val bookname=it.arguments?.getString("bookname").toString()
val versecount=it.arguments?.getString("versecount").toString()

            Log.d("datahelper", "SetUpNavigation: ${chap}")
            Log.d("counterss", "SetUpNavigation: ${counter}")
            // HomeRoute receives the back stack entry rather than the four strings read above.
            HomeRoute(mainActivity, navController)(it)

        }
        composable(route = Screen.search.route) {

            isBottomBarVisible = true
            SearchEntry(mainActivity, navController)(it)

        }
        composable(route = Screen.mylib.route) {

            LibraryEntry(mainActivity, navController)(it)

            isBottomBarVisible = true

        }
        composable(Screen.daily_verse.route) {

            DailyVerseEntry(mainActivity, navController)(it)
            isBottomBarVisible = true

        }
        composable(Screen.detail.route) {

            // This destination passes no nav controller and leaves isBottomBarVisible unchanged,
            // so the bar keeps the previous screen's setting.
            DetailEntry(mainActivity)(it)


        }
        composable(
            route = Screen.quotes.route
        ) {
            utils.setScreenBackCondition("QuotesScreen")
            QuotesEntry(mainActivity, navController)(it)

            isBottomBarVisible = true

        }
        // There are two space-separated arguments, a category id and a category name, and the
        // route handler reads them from the entry.
        composable(route = Screen.imageshow.route + " " + "/{imagecategoryid}"+" "+"/{imagecategoryname}") {
            utils.setScreenBackCondition("ImageCategoryScreen")
            ImageEntry(mainActivity, navController)(it)

            isBottomBarVisible = false

        }
        composable(route = Screen.singleimage.route + " " + "/{index}" + " " + "/{value}"+" "+"/{id}") {

            utils.setScreenBackCondition("ImageScreen")
            // The "index" argument is stored as userid and passed first to singleimage.
            val userid = it.arguments?.getString("index").toString()
            val imagevalue = it.arguments?.getString("value").toString()
            val id = it.arguments?.getString("id").toString()
            // singleimage is composed only on API 26 (Android O) or later. On older devices this
            // destination draws nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                singleimage(userid,mainActivity, navController,imagevalue,id)
            }

        }
        composable(Screen.subscription.route) {

            // This route passes only the entry, and the bar flag is left as the previous screen
            // set it.
            SubscriptionRoute.content(it)


        }
        composable(Screen.favouriter.route + " " + "/{position}") {
            utils.setScreenBackCondition("FavScreen")
            // The "position" argument comes through as text, or as "null" if it is absent.
            val userid = it.arguments?.getString("position").toString()
            favouriteScreen(navController, mainActivity,userid)

        }
        composable(route = Screen.wallpapercat.route) {

            WallpaperCategoryRoute(navController, mainActivity)(it)
            isBottomBarVisible = true

        }
        composable(route = Screen.wallpapers.route + " " + "/{imagecategoryid}"+" "+"/{imagecategoryname}") {

            WallpapersRoute(mainActivity, navController)(it)

            isBottomBarVisible = false

        }
        composable(route = Screen.videocategory.route) {


            VideoCategoryRoute(navController, mainActivity)(it)
            isBottomBarVisible = true

        }
        // The category id and name follow the base route, separated by spaces, and the bar is
        // hidden afterwards.
        composable(route = Screen.videoshow.route + " " + "/{category_id}" + " " + "/{category_name}") {
            VideoShowRoute(navController, mainActivity)(it)
            isBottomBarVisible = false

        }
        // This route has three arguments: an index, a video id and a category name.
        composable(route = Screen.videoplay.route + " " + "/{index}" + " " + "/{video_id}" + " " + "/{category_name1}") {

            VideoPlayRoute(navController, mainActivity)(it)
            isBottomBarVisible = false

        }
        composable(route = Screen.favvideo.route + " " + "/{videoimage}" + " " + "/{id}") {

            FavVideoRoute(navController, mainActivity)(it)
            isBottomBarVisible = false

        }

        // Unlike most argument routes, there is no space before "/{screenName}", so callers append
        // "/name" directly.
        composable(route = Screen.feedback.route+"/{screenName}") {


            FeedbackRoute(navController, mainActivity)(it)
            isBottomBarVisible = true

        }
        composable(route = Screen.AboutUs.route) {
            AboutUsRoute(navController, mainActivity)(it)
            isBottomBarVisible = true

        }
        composable(route = Screen.moreapp.route) {

            MoreAppRoute(navController, mainActivity)(it)
            isBottomBarVisible = true

        }
        composable(route = Screen.fav.route + " " + "/{index}") {

            // Neither this route nor the wallpaper favourites route below writes the bar flag.
            FavQuotesRoute(navController, mainActivity)(it)

        }

        composable(route = Screen.wallpaperfav.route + " " + "/{index}") {

            WallpaperFavRoute(navController, mainActivity)(it)

        }
        composable(route = Screen.videofav.route + " " + "/{videoimage}" + " " + "/{id}") {

            VideoFavRoute(navController, mainActivity)(it)
            isBottomBarVisible = false

        }
        composable(route = Screen.wallpapersdownload.route + " " + "/{index}" + " " + "/{value}") {
            // The arguments are index and value, separated by a space, matching the pattern of the
            // single image route.
            WallpaperDownloadRoute(mainActivity, navController)(it)

            isBottomBarVisible = false

        }
        composable(route = Screen.termsandCondition.route) {
            TermsRoute(navController, mainActivity)(it)

            isBottomBarVisible = true

        }
        composable(route = Screen.privacy.route) {
            PrivacyRoute(navController, mainActivity)(it)

            isBottomBarVisible = true

        }
        composable(route = Screen.CalendarScreen.route) {
            CalendarRoute(mainActivity, navController)(it)
            isBottomBarVisible = true

        }

//////////////////////        quotes screen               ///////////////////////////////////

        composable(route= Screen.quotescategory.route){


            // This route sets neither the bar flag nor a back label, so both keep their last
            // values.
            QuotesCategoryRoute(mainActivity, navController)(it)
        }

        composable(route = Screen.quotestext.route + " " + "/{imagecategoryid}"+" "+"/{imagecategoryname}"+" "+ "/{index}") {

            TextQuotesRoute(mainActivity, navController)(it)

            isBottomBarVisible = false

        }
        // It takes five space-separated arguments. "BibleViewModels" arrives as a path string like
        // the others.
        composable(route= Screen.quotesImagecategory.route + " " + "/{index}" + " " + "/{booknum}"+" "+"/{chapternum}"+" "+ "/{BibleViewModels}"){



            QuotesImageCategoryRoute(mainActivity, navController)(it)

        }

        composable(route= Screen.quotesImage.route+ " " +"/{imagecategoryid}"+" "+"/{imagecategoryname}"+" "+ "/{index}"+" "+ "/{indextext}"+" "+ "/{booknum}"+" "+"/{chapternum}"+" "+"/{BibleViewModels}"){


            // The pattern carries seven arguments, which are all read by VerseImageEntry from the
            // entry.
            VerseImageEntry(mainActivity, navController)(it)

        }


        composable(route= Screen.Imageeditor.route + " " + "/{index}"+" "+"/{indextext}"+" "+"/{booknum}"+" "+"/{chapternum}"+" "+"/{BibleViewModels}"){


            // This is the only destination given the EditImageViewModel passed into
            // SetUpNavigation, so every visit shares that one instance.
            ImageEditEntry(navController, mainActivity, viewmodel)(it)
        }

        composable(route= Screen.texteditor.route){

            // This route has no arguments and does not touch the bar flag.
            TextEditorEntry(mainActivity, navController)(it)

        }

        composable(route = Screen.textquoteseditor.route + " " + "/{imagecategoryid}"+" "+"/{imagecategoryname}"+" "+ "/{index}") {

            TextQuotesEditorEntry(mainActivity, navController)(it)

            isBottomBarVisible = false

        }
        // The quotes of the text-quote category at position "index" of the quotes screen's list.
        composable(route = Screen.CreateQuoteByVerse.route + "/{index}") {
            // A missing index reaches the editor as the text "null".
            textquoteseditorfavorite(mainActivity, navController, it.arguments?.getString("index").toString())
            isBottomBarVisible = false
        }

    }

}
