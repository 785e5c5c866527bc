/*
 * Draws the exit confirmation dialog: an icon, a question built from the app title string, and a
 * row with Cancel and Exit buttons. The dialog's visibility flag lives with the caller and reaches
 * Cancel through the shared closeapp Ref. The Exit button wraps mainActivity in FinishAppAction.
 * Neither button changes state directly; each hands off to its callable class.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R

import kotlin.jvm.internal.Ref

/**
 * Exit confirmation dialog body. The colour argument is an ARGB int that is wrapped in Color and
 * used for the Exit button background.
 */
class HomeExitDialogContent constructor(
    private val statuebarColor: Int,
    private val mainActivity: MainActivity,
    private val closeapp: Ref.ObjectRef<MutableState<Boolean>>,
) {
    /**
     * Must run inside a composable scope, because it emits layout and reads resources through
     * painterResource and stringResource.
     */
    @Composable
    fun invoke() {
        // SpaceEvenly spreads the icon, question and button row over the full height the dialog
        // provides, so the gaps grow with the container.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The icon is decorative, and the null contentDescription keeps accessibility services
            // from announcing it.
            Image(
                painter = painterResource(id = R.drawable.playstoreicon),
                contentDescription = null,
                modifier = Modifier.size(50.dp)
            )

            // The title is read from resources at composition. For a titlename of X, the line
            // reads "Are You Sure Want To Exit X App?".
            Text(
                text = "Are You Sure Want To Exit ${stringResource(id = R.string.titlename)} App?",
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // The 7.dp padding insets the row. SpaceEvenly leaves equal gaps before, between and
            // after the two buttons.
            Row(
                modifier = Modifier
                    .padding(7.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top

            ) {

                // Cancel passes the shared closeapp flag to ResetCloseAppFlag rather than a copy,
                // so it acts on the dialog flag seen by the caller.
                OutlinedButton(
                    onClick = {
                        ResetCloseAppFlag(closeapp.element)()
                    }
                ) {
                    Text(text = "Cancel", color = Color.Black, fontSize = 11.sp)
                }

                // remember keyed on mainActivity keeps the same click lambda across
                // recompositions. A new lambda is built only when a different activity is passed
                // in.
                Button(
                    onClick = remember(mainActivity) {
                        {
                            // The action is built at click time, not at composition, so each tap
                            // creates a new FinishAppAction and invokes it at once.
                            FinishAppAction(
                                mainActivity
                            )()
                        }
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(statuebarColor))
                ) {
                    // The label is white so it shows against the statuebarColor background set on
                    // this button.
                    Text(text = "Exit App", fontSize = 11.sp, color = Color.White)
                }

            }


        }
    }
}
