/*
 * A centred screen showing the launcher icon, the app name and the installed version name.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R

/** About us (route aboutus): the app's icon, name and version. */
@Composable
fun AboutUs(navController: NavHostController, mainActivity: MainActivity) {
    // Centred both vertically and horizontally on the full screen.
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Image(painterResource(R.drawable.playstoreicon), null, Modifier.size(100.dp))
        Text(stringResource(R.string.app_name), fontWeight = FontWeight.Bold, fontSize = 22.sp)
        // The version is read from PackageManager's entry for the app's own package each time the
        // screen is composed.
        Text("Version " + mainActivity.packageManager.getPackageInfo(mainActivity.packageName, 0).versionName)
    }
}
