/*
 * Renders one row of action buttons for the quote at a given index in the shared textresponseedit
 * list: a favourite toggle, a copy button and a red button. On each composition it asks the view
 * model whether that quote's id is saved as a favourite and stores the answer in deleteChecker,
 * which decides which heart button appears. Both heart handlers query checkfavquote again after
 * inserting or deleting, so deleteChecker and the icon follow what the view model reports. The red
 * button only records the index in the shared selectedIndex and sets alert to true; what happens
 * next is left to whoever reads alert.
 */
package com.velrovan.nivbible.view.TextQuotes

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.Entity.roomEntity.textfavourite
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewmodel.textFavouriteviewmodel

/**
 * deleteChecker and alert are MutableState objects passed in by the caller, so values written here
 * are visible to the caller and cause any composable reading them to recompose.
 */
internal class TextquoteseditorRowContent(
    private val deleteChecker: MutableState<Boolean>,
    private val favouriteviewmodel: textFavouriteviewmodel,
    private val index: Int,
    private val context: Context,
    private val clipboardManager: ClipboardManager,
    private val mainActivity: MainActivity,
    private val alert: MutableState<Boolean>
) {


    /**
     * The invoke operator lets an instance be called like a composable function. index must be a
     * valid position in textresponseedit.data, or every lookup below throws.
     */
    @Composable
    operator fun invoke() {
        // Padding of 10.dp on every side gives this empty spacer a footprint of about 20.dp by
        // 20.dp before the row.
        Spacer(modifier = Modifier.padding(10.dp))

        // The background comes before the padding in the modifier chain, so the gray also fills
        // the 10.dp margins at the left and right.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly,
            modifier = Modifier
                .background(Color.LightGray)
                .padding(10.dp, 0.dp, 10.dp, 0.dp)
                .fillMaxWidth()
        ) {
            // Refresh whether the current quote is already a favourite
            deleteChecker.value =
                favouriteviewmodel.checkfavquote(textresponseedit!!.data[index].quotes_id)
            // The check runs during composition, so the heart shown matches the stored state every
            // time the row recomposes, not only after a tap.
            if (deleteChecker.value) {
                // A saved quote shows the filled heart, one not yet saved the outlined heart.
                IconButton(
                    modifier = Modifier,
                    onClick = {
                        removeFavourite(
                            favouriteviewmodel,
                            index,
                            deleteChecker,
                            context
                        )
                    }) {
                    Icon(
                        Icons.Filled.Favorite,
                        contentDescription = null,
                        tint = Color.Black
                    )
                }
            } else {
                // The record takes 0 as its first argument and copies the quote's category, id,
                // name and author. deleteChecker is then set from a fresh checkfavquote call
                // rather than forced to true.
                IconButton(
                    modifier = Modifier,
                    onClick = {
                        val edit_category_id = textresponseedit!!.data[index].category_id
                        val edit_quotes_id = textresponseedit!!.data[index].quotes_id
                        val edit_quotes_name = textresponseedit!!.data[index].quotes_name
                        val edit_author = textresponseedit!!.data[index].author
                        val insert_record = textfavourite(
                            0,
                            edit_category_id,
                            edit_quotes_id,
                            edit_quotes_name,
                            edit_author,
                        )
                        favouriteviewmodel.insertquote(insert_record)
                        deleteChecker.value = favouriteviewmodel.checkfavquote(
                            textresponseedit!!.data[index].quotes_id
                        )
                        Toast.makeText(context, "Added To Favourites", Toast.LENGTH_SHORT)
                            .show()
                    }) {
                    Icon(Icons.Filled.FavoriteBorder, contentDescription = null, tint = Color.Black)
                }
            }
            Spacer(modifier = Modifier.padding(start = 10.dp))
            // The copied text is the quote, a space, the author and a trailing space. For example,
            // "Be still" by "Anon" becomes "Be still Anon ". This toast uses mainActivity as its
            // context, while the heart toasts use context.
            IconButton(
                modifier = Modifier,
                onClick = {
                    clipboardManager.setText(AnnotatedString(textresponseedit!!.data[index].quotes_name + " " + textresponseedit!!.data[index].author + " "))
                    Toast.makeText(
                        mainActivity,
                        "Text copied ",
                        Toast.LENGTH_SHORT
                    ).show()
                }) {
                Icon(
                    Icons.Filled.ContentCopy,
                    contentDescription = null,
                    tint = Color.Black
                )
            }
            // Same 10.dp start gap as between the first two buttons.
            Spacer(modifier = Modifier.padding(start = 10.dp))



            // The red icon opens the share dialog for this quote: the row records its index in
            // selectedIndex and raises alert.
            IconButton(
                modifier = Modifier,
                onClick = {
                    selectedIndex = index
                    alert.value = true
                }) {
                    Icon(
                        Icons.Default.Delete,
                        contentDescription = null,
                        tint = Color.Red
                    )
                }

        }
    }
}

/** Takes the quote at index out of the favourite text quotes and refreshes deleteChecker. */
fun removeFavourite(favouriteviewmodel: textFavouriteviewmodel, index: Int, deleteChecker: MutableState<Boolean>, context: Context) {
    // Both the delete and the check that follows use quotes_id. index only picks which entry of
    // textresponseedit.data is meant.
    favouriteviewmodel.deletequote(textresponseedit!!.data[index].quotes_id)
    // If checkfavquote now reports false, the row shows the outlined heart on its next
    // composition.
    deleteChecker.value = favouriteviewmodel.checkfavquote(textresponseedit!!.data[index].quotes_id)
    Toast.makeText(context, "Removed From Favourites", Toast.LENGTH_SHORT).show()
}
