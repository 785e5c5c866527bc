package com.velrovan.nivbible.view.wallpaper

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.PagerState
import com.velrovan.nivbible.R
import com.velrovan.nivbible.Entity.roomEntity.wallpaper_favourite

/**
 * Body of the "Set wallpaper" dialog: home screen, lock screen, both, or cancel.
 */
internal class WallpaperSetAlertContent(
    private val openDialog: MutableState<Boolean>,
    private val getallWall: List<wallpaper_favourite>,
    private val pager: PagerState,
    private val circlealert: MutableState<Boolean>
) {
    /**
     * Lays out the dialog body as a column: a title and four option rows, separated by spacers.
     * Each row's click is handled by its own action object.
     */
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            // The title is indented 20.dp to line up with the icons in the option rows.
            val text = "Set wallpaper"
            Text(
                text = text,
                fontWeight = FontWeight.Black,
                modifier = Modifier.padding(
                    top = 12.dp,
                    start = 20.dp
                )
            )
            // An empty Spacer with 12.dp padding on all sides takes up 24.dp of height, 12 above
            // and 12 below.
            Spacer(
                modifier = Modifier.padding(
                    all = 12.dp
                )
            )
            // The whole row width is tappable because fillMaxWidth comes before clickable. A new
            // SetFavouriteHomeWallpaperAction is built from the list, pager, circlealert and openDialog on
            // every recomposition.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth().padding(
                    top = 0.dp,
                    start = 20.dp
                ).clickable(onClick = SetFavouriteHomeWallpaperAction(getallWall, pager, circlealert, openDialog))
            ) {
                // An empty contentDescription leaves the row label as the only text that describes
                // this option.
                Icon(
                    painter = painterResource(R.drawable.ic_baseline_home_24),
                    contentDescription = ""
                )
                Text(
                    text = "Home screen",
                    modifier = Modifier.padding(
                        top = 0.dp,
                        start = 20.dp,
                        end = 10.dp
                    )
                )
            }
            Spacer(
                modifier = Modifier.padding(
                    all = 12.dp
                )
            )
            // The lock screen row is built the same way as the home row and passes the same four
            // values to SetFavouriteLockWallpaperAction.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth().padding(
                    top = 0.dp,
                    start = 20.dp
                ).clickable(onClick = SetFavouriteLockWallpaperAction(getallWall, pager, circlealert, openDialog))
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_baseline_lock_24),
                    contentDescription = ""
                )
                Text(
                    text = "Lock screen",
                    modifier = Modifier.padding(
                        top = 0.dp,
                        start = 20.dp,
                        end = 10.dp
                    )
                )
            }
            Spacer(
                modifier = Modifier.padding(
                    all = 12.dp
                )
            )
            // SetFavouriteHomeAndLockWallpaperAction takes circlealert as its first argument, unlike the other two
            // set actions, so keep this order when changing its parameters.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth().padding(
                    top = 0.dp,
                    start = 20.dp
                ).clickable(onClick = SetFavouriteHomeAndLockWallpaperAction(circlealert, getallWall, pager, openDialog))
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_baseline_smartphone_24),
                    contentDescription = ""
                )
                Text(
                    text = "Home screen and lock screen",
                    modifier = Modifier.padding(
                        top = 0.dp,
                        start = 20.dp,
                        end = 10.dp
                    )
                )
            }
            Spacer(
                modifier = Modifier.padding(
                    all = 12.dp
                )
            )
            // Unlike the rows above, this row has no fillMaxWidth, so only the icon and the label
            // can be tapped. Its action is wrapped in remember keyed on openDialog, so the same
            // WallpaperSetAlertDismiss instance is kept across recompositions while the same state
            // object is passed in.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.padding(
                    top = 0.dp,
                    start = 20.dp
                ).clickable(onClick = remember(openDialog) { WallpaperSetAlertDismiss(openDialog) })
            ) {
                // The close icon is turned by 45 degrees
                Icon(
                    painter = painterResource(R.drawable.close),
                    contentDescription = "",
                    modifier = Modifier.rotate(45f)
                )
                val string = "Cancel"
                Text(
                    text = string,
                    modifier = Modifier.padding(
                        top = 0.dp,
                        start = 20.dp,
                        end = 10.dp
                    )
                )
            }
            // The last gap uses 13.dp, giving 26.dp of height below Cancel instead of the 24.dp
            // between rows.
            Spacer(
                modifier = Modifier.padding(
                    all = 13.dp
                )
            )
        }
    }
}
