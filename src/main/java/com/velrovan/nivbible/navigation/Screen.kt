/*
 * Defines the app's navigation destinations as a sealed class whose singleton objects each carry a
 * route string. Because the class is sealed, every destination is one of the objects declared
 * here, so a when over Screen can be exhaustive.
 */
package com.velrovan.nivbible.navigation

/**
 * route is a var and each object is a single instance, so assigning it changes the route for every
 * later use of that object.
 */
sealed class Screen(var route: String) {
    object splash : Screen("splash")
    object onboard : Screen("onboard")
    object home : Screen("home")
    object search : Screen("search")
    /**
     * Object names and route strings can differ (mylib is "mylibrary", favouriter is
     * "favouriteScreen"), so match destinations by the string.
     */
    object mylib : Screen("mylibrary")
    object daily_verse : Screen("dailyverse")
    object detail : Screen("detail")
    object calendar : Screen("calendar")
    object quotes : Screen("quotes")
    object images : Screen("images")
    object singleimage : Screen("singleimage")
    object favouriter : Screen("favouriteScreen")
    object wallpapercat : Screen("wallpapercat")
    object wallpapers : Screen("wallpapers")
    object wallpapersdownload : Screen("wallpapersdownload")
    object videoplay : Screen("videoplay")
    object feedback : Screen("feedback")
    object AboutUs : Screen("aboutus")
    object moreapp : Screen("moreapp")
    object fav : Screen("fav")
    object wallpaperfav : Screen("wallpaperfav")
    object videofav : Screen("videofav")
    object termsandCondition : Screen("terms")
    object privacy : Screen("privacy")
    /**
     * CalendarScreen carries the same "calendar" string as calendar, so both objects name one
     * route.
     */
    object CalendarScreen : Screen("calendar")
    object next : Screen("next")
    object quotescategory : Screen("quotescategory")
    object quotestext : Screen("quotestext")
    object quotesImage : Screen("quotesImage")
    object Imageeditor : Screen("Imageeditor")
    object quotesImagecategory : Screen("quotesImagecategory")
    object subscription : Screen("subscription")
    /** Where a login from the Profile item returns: with the "/null" its caller appends, the reader's route. */
    object Login : Screen("home/null /null /null ")
    object videocategory : Screen("videocategory")
    object videoshow : Screen("videoshow")
    object favimage : Screen("favimage")
    object favvideo : Screen("favvideo")
    object imagecategory : Screen("imagecategory")
    object imageshow : Screen("imageshow")
    object imagedownload : Screen("imagedownload")
    object textquoteseditor : Screen("textquoteseditor")
    object texteditor : Screen("texteditor")
    object CreateQuoteByVerse : Screen("createquotebyverse")

}
