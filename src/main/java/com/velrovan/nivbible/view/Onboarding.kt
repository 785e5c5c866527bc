/*
 * First-run screen showing the logo, the title and a description, centred on a black or white
 * background according to the stored dark flag. Get Started records that onboarding is done,
 * stores a starting theme colour if none is stored yet, and navigates to the home route.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.navigation.Screen

/** First-run screen: once passed, the splash goes straight to the reader. */
@Composable
fun onboarding(navController: NavHostController, mainActivity: MainActivity) {
    // Read once per composition from preferences; a missing key reads as false, so a first run
    // shows the light colours.
    val dark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (dark) Color.Black else Color.White)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.playstoreicon),
            contentDescription = "",
            modifier = Modifier.size(utils.size180.dp)
        )
        Text(
            text = stringResource(id = R.string.titlename),
            color = if (dark) Color.White else Color.Black,
            fontSize = 24.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.Read_offline_even),
            color = if (dark) Color.White else Color.Black,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(16.dp)
        )
        // The onboard flag is written first, so it is stored whatever happens afterwards. The
        // theme is only written when it is null or empty, so an existing choice is kept. The home
        // route takes four path arguments, passed here as the literal text shown.
        Button(onClick = {
            utils.sharedHelper.putBoolean(mainActivity, utils.onboard, true)
            // Screens parse the stored theme colour; start from the splash's fallback colour.
            if (utils.sharedHelper.getString(mainActivity, utils.theme).isNullOrEmpty())
                utils.sharedHelper.putString(mainActivity, utils.theme, "#3e54af")
            navController.navigate("${Screen.home.route}/null /null /null /null")
        }) {
            Text(text = "Get Started")
        }
    }
}
