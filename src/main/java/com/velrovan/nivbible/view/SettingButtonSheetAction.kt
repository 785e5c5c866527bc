/*
 * Runs one settings-menu action, picked by an index fixed at construction, each time the object is
 * called as a no-argument function. Most branches update Compose MutableState values that the
 * caller's UI observes. Several first write a preference through sharedHelper and then read it
 * back, so the state matches what was stored. Other branches act through the NavController,
 * TimePickerDialog, bottom sheet states and MainActivity passed in. SettingButtonSheetOpenBlock
 * builds the coroutine body that hides the settings sheet and then shows the font sheet, because
 * those calls suspend and must run inside coroutineScope.
 */
package com.velrovan.nivbible.view

import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.navigation.Screen
import com.velrovan.nivbible.view.utils.Companion.ToastMessage
import com.velrovan.nivbible.view.utils.Companion.USER_ID
import com.velrovan.nivbible.view.utils.Companion.activity
import com.velrovan.nivbible.view.utils.Companion.dark
import com.velrovan.nivbible.view.utils.Companion.fontis
import com.velrovan.nivbible.view.utils.Companion.letterlinespacing
import com.velrovan.nivbible.view.utils.Companion.lineHeightSpacing
import com.velrovan.nivbible.view.utils.Companion.sharedHelper
import com.velrovan.nivbible.view.utils.Companion.textcontent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implementing () -> Unit lets an instance be passed straight to a click handler. Every
 * collaborator is captured in the constructor, so each menu row needs its own instance with its
 * own index. The MutableState parameters are owned by the caller. Changes made here show up only
 * where the caller reads those same objects.
 */
class SettingButtonSheetAction(
    private val index: Int,
    private val loginDialog: MutableState<Boolean>,
    private val intent: Intent,
    private val darkmode: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val theme_statusbar: MutableState<Int>,
    private val theme: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val themeopen: MutableState<Boolean>,
    private val mTimePickerDialog: TimePickerDialog,
    private val share_pref_valueis: MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
    private val sliderPosition: MutableState<Float>,
    private val fontSpacing: MutableState<Float>,
    private val lineheight: MutableState<Float>,
    private val navController: NavController,
    private val rate_us: MutableState<Boolean>,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val modalBottomSheetStateFont: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // The when has no else branch, so an index outside 0..9 makes invoke do nothing.
        when (index) {
            0 -> {
                //login page
                buttonClick = "Login Page"
                // The !! throws a NullPointerException if the helper returns null for USER_ID, and
                // that happens before any dialog state changes.
                val userId = sharedHelper.getString(activity, USER_ID)!!
                if (userId.isEmpty()) {
                    loginDialog.value = true

                } else {
                    loginDialog.value = true
                }
            }

            // Toggles dark mode by storing the opposite of the current darkmode.value, then
            // reading the preference back.
            1 -> {
                //dark mode
                intent.putExtra("darkmode", darkmode.value)
                // The "darkmode" extra is put before the toggle, so the intent carries the value
                // from before the flip. For example, if darkmode was false, the extra is false
                // while the stored value becomes true.
                if (!darkmode.value) {
                    sharedHelper.putBoolean(mainActivity, dark, true)
                    // darkmode takes the read-back value rather than the literal true, so the UI
                    // follows whatever the preference store actually holds.
                    darkmode.value = sharedHelper.getBoolean(mainActivity, dark)

                    // The status bar is black while dark mode is on. Otherwise the stored theme
                    // string is matched against known hex strings to pick a color resource.
                    if (darkmode.value) {
                        theme_statusbar.value = R.color.black
                    } else {
                        // Matching is exact string equality, so case and the leading '#' matter.
                        // For example, "#00944d" gives R.color.theme1, while "#00944D" matches
                        // nothing and falls through to R.color.theme20. Any unknown or empty theme
                        // string also ends in theme20.
                        theme_statusbar.value = if (theme.value == "#2462aa") {
                            R.color.theme
                        } else if (theme.value == "#00944d") {
                            R.color.theme1
                        } else if (theme.value == "#e9d147") {
                            R.color.theme2
                        } else if (theme.value == "#ef9052") {
                            R.color.theme3
                        } else if (theme.value == "#d14ae0") {
                            R.color.theme4
                        } else if (theme.value == "#8d622b") {
                            R.color.theme5
                        } else if (theme.value == "#f93f3d") {
                            R.color.theme6
                        } else if (theme.value == "#ee1a62") {
                            R.color.theme7
                        } else if (theme.value == "#9f2bac") {
                            R.color.theme8
                        } else if (theme.value == "#3e54af") {
                            R.color.theme9
                        } else if (theme.value == "#0898ec") {
                            R.color.theme10
                        } else if (theme.value == "#00abef") {
                            R.color.theme11
                        } else if (theme.value == "#00bdd2") {
                            R.color.theme12
                        } else if (theme.value == "#009689") {
                            R.color.theme13
                        } else if (theme.value == "#41af5d") {
                            R.color.theme14
                        } else if (theme.value == "#87c15d") {
                            R.color.theme15
                        } else if (theme.value == "#ccdb5a") {
                            R.color.theme16
                        } else if (theme.value == "#5e7d8a") {
                            R.color.theme17
                        } else if (theme.value == "#7a5549") {
                            R.color.theme18
                        } else if (theme.value == "#ff9534") {
                            R.color.theme19
                        } else if (theme.value == "#2b47ac") {
                            R.color.reset
                        } else if (theme.value == "#693fb1" || theme.value == "#693fb1") {
                            R.color.purp
                        } else {
                            R.color.theme20
                        }
                    }
                } else {
                    // This branch turns dark mode off. It stores false and reads it back in the
                    // same way as the branch above.
                    sharedHelper.putBoolean(mainActivity, dark, false)
                    darkmode.value = sharedHelper.getBoolean(mainActivity, dark)
                    // The black status bar is chosen here only if the read-back still reports dark
                    // mode. In every other case the theme lookup below runs.
                    if (darkmode.value) {
                        theme_statusbar.value = R.color.black
                    } else {
                        theme_statusbar.value = if (theme.value == "#2462aa") {
                            R.color.theme
                        } else if (theme.value == "#00944d") {
                            R.color.theme1
                        } else if (theme.value == "#e9d147") {
                            R.color.theme2
                        } else if (theme.value == "#ef9052") {
                            R.color.theme3
                        } else if (theme.value == "#d14ae0") {
                            R.color.theme4
                        } else if (theme.value == "#8d622b") {
                            R.color.theme5
                        } else if (theme.value == "#f93f3d") {
                            R.color.theme6
                        } else if (theme.value == "#ee1a62") {
                            R.color.theme7
                        } else if (theme.value == "#9f2bac") {
                            R.color.theme8
                        } else if (theme.value == "#3e54af") {
                            R.color.theme9
                        } else if (theme.value == "#0898ec") {
                            R.color.theme10
                        } else if (theme.value == "#00abef") {
                            R.color.theme11
                        } else if (theme.value == "#00bdd2") {
                            R.color.theme12
                        } else if (theme.value == "#009689") {
                            R.color.theme13
                        } else if (theme.value == "#41af5d") {
                            R.color.theme14
                        } else if (theme.value == "#87c15d") {
                            R.color.theme15
                        } else if (theme.value == "#ccdb5a") {
                            R.color.theme16
                        } else if (theme.value == "#5e7d8a") {
                            R.color.theme17
                        } else if (theme.value == "#7a5549") {
                            R.color.theme18
                        } else if (theme.value == "#ff9534") {
                            R.color.theme19
                        } else if (theme.value == "#693fb1" || theme.value == "#693fb1") {
                            R.color.purp
                        } else if (theme.value == "#2b47ac") {
                            R.color.reset
                        } else {
                            R.color.theme20
                        }
                    }
                }
            }

            // hide() and show() on ModalBottomSheetState suspend, so they must run in a coroutine.
            // Doing both in one launched block makes the settings sheet finish hiding before the
            // font sheet starts to show.
            2 -> {
                //font settings sheet
                coroutineScope.launch(
                    block = SettingButtonSheetOpenBlock(
                        modalBottomSheetState,
                        modalBottomSheetStateFont
                    )
                )
            }

            // Only sets the flag. The caller decides what to show when themeopen becomes true.
            3 -> {
                //theme
                themeopen.value = true
            }

            // What happens once a time is picked depends on the listener the caller gave
            // mTimePickerDialog. This branch only displays the dialog.
            4 -> {
                //setreminder
                mTimePickerDialog.show()
            }

            // The reset stores defaults for dark mode, theme, font name and the three text
            // metrics. It then refreshes each matching MutableState from the stored values, so the
            // UI and the preferences agree afterwards.
            5 -> {
                // reset
                sharedHelper.putBoolean(mainActivity, dark, false)
                darkmode.value = sharedHelper.getBoolean(mainActivity, dark)
                sharedHelper.putString(mainActivity, utils.theme, "#2b47ac")
                // The theme is reset to "#2b47ac". In the status-bar lookup below, that string
                // maps to R.color.reset. The !! throws if the helper returns null for the key just
                // written.
                theme.value = sharedHelper.getString(mainActivity, utils.theme)!!

                sharedHelper.putString(mainActivity, fontis, "Euphemia")
                share_pref_valueis.value = sharedHelper.getString(mainActivity, fontis)!!
                // Turns the stored font name into a FontFamily with one regular Font resource.
                // Right after the reset the name is "Euphemia", which picks R.font.regular. Any
                // name not listed falls back to R.font.gillsansmedium.
                fonterFamily.value = if (share_pref_valueis.value == "Euphemia") {
                    FontFamily(
                        Font(R.font.regular)
                    )
                } else if (share_pref_valueis.value == "Athelas") {
                    FontFamily(
                        Font(R.font.athelasregular)
                    )
                } else if (share_pref_valueis.value == "PlayfairDisplay") {
                    FontFamily(
                        Font(R.font.playfairdisplayregular)
                    )
                } else if (share_pref_valueis.value == "OpenSans") {
                    FontFamily(
                        Font(R.font.opensans)
                    )
                } else if (share_pref_valueis.value == "AmericanTypewriter") {
                    FontFamily(
                        Font(R.font.americantypewriterregular)
                    )
                } else if (share_pref_valueis.value == "FlamaSemicondensed") {
                    FontFamily(
                        Font(R.font.flamasemicondensed)
                    )
                } else if (share_pref_valueis.value == "Kohinoordevanagar") {
                    FontFamily(
                        Font(R.font.kohinoordevanagariregular)
                    )
                } else {
                    FontFamily(
                        Font(R.font.gillsansmedium)
                    )
                }

                // The defaults come from the shared textcontent, letterlinespacing and
                // lineHeightSpacing values, stored as strings. The keys appear crossed:
                // "font_space" gets letterlinespacing and "letterspace" gets lineHeightSpacing.
                // Readers of these keys must use the same pairing.
                sharedHelper.putString(
                    mainActivity,
                    "textsize",
                    textcontent.toString()
                )

                // The value is written with toString(), and it is parsed back with toFloat()
                // below. That only works if the string form of the shared default is a valid float
                // literal.
                sharedHelper.putString(
                    mainActivity,
                    "font_space",
                    letterlinespacing.toString()
                )

                sharedHelper.putString(
                    mainActivity,
                    "letterspace",
                    lineHeightSpacing.toString()
                )
                // The slider position comes from parsing the stored text back. For example, a
                // default of 18 stored as "18" or "18.0" reads back as 18.0f. A string that is not
                // numeric throws NumberFormatException, and a null read throws at !!.
                sliderPosition.value =
                    sharedHelper.getString(mainActivity, "textsize")!!.toFloat()
                // fontSpacing reads "font_space", the key that was just given letterlinespacing.
                fontSpacing.value =
                    sharedHelper.getString(mainActivity, "font_space")!!.toFloat()
                // lineheight is read from "letterspace", which now holds lineHeightSpacing.
                lineheight.value =
                    sharedHelper.getString(mainActivity, "letterspace")!!.toFloat()

                // darkmode was reset to false above, so the else branch normally runs. The theme
                // was also just set to "#2b47ac", so both branches resolve to R.color.reset. The
                // chain is still evaluated against theme.value rather than hard-coding that
                // result.
                theme_statusbar.value = if (darkmode.value) {

                    if (theme.value == "#2462aa") {
                        R.color.theme
                    } else if (theme.value == "#00944d") {
                        R.color.theme1
                    } else if (theme.value == "#e9d147") {
                        R.color.theme2
                    } else if (theme.value == "#ef9052") {
                        R.color.theme3
                    } else if (theme.value == "#d14ae0") {
                        R.color.theme4
                    } else if (theme.value == "#8d622b") {
                        R.color.theme5
                    } else if (theme.value == "#f93f3d") {
                        R.color.theme6
                    } else if (theme.value == "#ee1a62") {
                        R.color.theme7
                    } else if (theme.value == "#9f2bac") {
                        R.color.theme8
                    } else if (theme.value == "#3e54af") {
                        R.color.theme9
                    } else if (theme.value == "#0898ec") {
                        R.color.theme10
                    } else if (theme.value == "#00abef") {
                        R.color.theme11
                    } else if (theme.value == "#00bdd2") {
                        R.color.theme12
                    } else if (theme.value == "#009689") {
                        R.color.theme13
                    } else if (theme.value == "#41af5d") {
                        R.color.theme14
                    } else if (theme.value == "#87c15d") {
                        R.color.theme15
                    } else if (theme.value == "#ccdb5a") {
                        R.color.theme16
                    } else if (theme.value == "#5e7d8a") {
                        R.color.theme17
                    } else if (theme.value == "#7a5549") {
                        R.color.theme18
                    } else if (theme.value == "#ff9534") {
                        R.color.theme19
                    } else if (theme.value == "#693fb1") {
                        R.color.purp
                    } else if (theme.value == "#2b47ac") {
                        R.color.reset
                    } else {
                        R.color.theme20
                    }
                } else {

                    // This is the same string-to-resource lookup as the other theme chains.
                    // Unmatched strings give R.color.theme20.
                    if (theme.value == "#2462aa") {
                        R.color.theme
                    } else if (theme.value == "#00944d") {
                        R.color.theme1
                    } else if (theme.value == "#e9d147") {
                        R.color.theme2
                    } else if (theme.value == "#ef9052") {
                        R.color.theme3
                    } else if (theme.value == "#d14ae0") {
                        R.color.theme4
                    } else if (theme.value == "#8d622b") {
                        R.color.theme5
                    } else if (theme.value == "#f93f3d") {
                        R.color.theme6
                    } else if (theme.value == "#ee1a62") {
                        R.color.theme7
                    } else if (theme.value == "#9f2bac") {
                        R.color.theme8
                    } else if (theme.value == "#3e54af") {
                        R.color.theme9
                    } else if (theme.value == "#0898ec") {
                        R.color.theme10
                    } else if (theme.value == "#00abef") {
                        R.color.theme11
                    } else if (theme.value == "#00bdd2") {
                        R.color.theme12
                    } else if (theme.value == "#009689") {
                        R.color.theme13
                    } else if (theme.value == "#41af5d") {
                        R.color.theme14
                    } else if (theme.value == "#87c15d") {
                        R.color.theme15
                    } else if (theme.value == "#ccdb5a") {
                        R.color.theme16
                    } else if (theme.value == "#5e7d8a") {
                        R.color.theme17
                    } else if (theme.value == "#7a5549") {
                        R.color.theme18
                    } else if (theme.value == "#ff9534") {
                        R.color.theme19
                    } else if (theme.value == "#2b47ac") {
                        R.color.reset
                    } else if (theme.value == "#693fb1") {
                        R.color.purp
                    } else {
                        R.color.theme20
                    }
                }
            }

            // Gates the feedback screen on connectivity.
            6 -> {
                //Feed back
                val online = checkForInternet(mainActivity)
                if (online) {
                    // The route is the feedback route plus a "/bottomSheet" segment. The
                    // navigation graph must define a destination that accepts this suffix, or
                    // navigate throws IllegalArgumentException.
                    navController.navigate(Screen.feedback.route + "/bottomSheet")
                } else {
                    // When offline, no navigation happens. The user only sees the localized "check
                    // your internet connection" message.
                    ToastMessage(
                        activity,
                        activity.resources.getString(R.string.Please_check_your_internet_Connection)
                    )
                }
            }

            // Only sets the flag. Whatever reacts to rate_us becoming true is up to the caller.
            7 -> {
                //rate us
                rate_us.value = true
            }

            // Navigates with no arguments, using the AboutUs route string exactly as defined on
            // Screen.
            8 -> {
                //AboutUs
                navController.navigate(Screen.AboutUs.route)
            }

            // Opens a store developer page in a separate app using a VIEW intent.
            9 -> {
                //More Apps
                try {
                    // "android.intent.action.VIEW" is the value of Intent.ACTION_VIEW. The system
                    // resolves the https Uri to an installed app that can show web links. If none
                    // exists, startActivity throws ActivityNotFoundException, which the catch
                    // below handles.
                    mainActivity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    mainActivity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")
                        )
                    )
                }
            }
        }
    }
}

/** Font Settings: the settings sheet gives way to the font sheet (displayfont). */
@OptIn(ExperimentalMaterialApi::class)
fun SettingButtonSheetOpenBlock(
    modalBottomSheetState: ModalBottomSheetState,
    modalBottomSheetStateFont: ModalBottomSheetState
): suspend CoroutineScope.() -> Unit = {
    modalBottomSheetState.hide()
    modalBottomSheetStateFont.show()
}
