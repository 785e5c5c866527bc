/*
 * Renders the book picker inside an ExposedDropdownMenuBox: a themed button showing the current
 * book title, and a dropdown listing the books below it. Both colours are read from sharedHelper
 * preferences on each recomposition, so a changed dark or theme setting shows the next time this
 * draws. The button content and the menu content are built by PagerDisplayBookTitleContent and
 * PagerDisplayDropdownContent, which are handed the same Ref-held state this class received.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.velrovan.nivbible.Entity.roomEntity.Book
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.view.utils.Companion.dark
import com.velrovan.nivbible.view.utils.Companion.isTabDevice
import com.velrovan.nivbible.view.utils.Companion.sharedHelper
import com.velrovan.nivbible.view.utils.Companion.theme
import kotlin.jvm.internal.Ref

/**
 * Composable wrapper for the book picker; all state is passed in as MutableState (the book, font,
 * books and index in the Ref holders the title and item pieces take) so the caller sees the
 * selected book, index and open flag change.
 */
@OptIn(ExperimentalMaterialApi::class)
class BookDropdownMenu(private val mainActivity:MainActivity,private val expanded :MutableState<Boolean>,private val book :Ref.ObjectRef<MutableState<String>>,private val fonterFamily:Ref.ObjectRef<MutableState<FontFamily>>,private val allBooks: Ref.ObjectRef<List<Book>?>,private val temp :ArrayList<Book>,private val bookIndex :Ref.ObjectRef<MutableState<Int>>) {

      /**
       * Declared as an extension on ExposedDropdownMenuBoxScope so that ExposedDropdownMenu
       * resolves, which means the caller must invoke it from inside that box's content lambda.
       */
      @Composable
      operator fun ExposedDropdownMenuBoxScope.invoke(){
        // Dark mode uses a grey button, otherwise the saved theme colour
        val colors: ButtonColors = ButtonDefaults.buttonColors(
          backgroundColor = Color(
            android.graphics.Color.parseColor(
              if (sharedHelper.getBoolean(
                  mainActivity,
                  dark
                )
              ) "#b3b1b1" else sharedHelper.getString(
                mainActivity, theme)
            )
          )
        )
       // Wrapping the width lets the button grow or shrink to fit the book title rather than
       // filling the row.
       val mod = Modifier
         .padding(top = 15.dp)
         .wrapContentWidth()

      // Each click flips the flag, so a first tap opens the menu and a second tap closes it.
      Button(
        onClick = { expanded.value = !expanded.value }, modifier = mod,
        colors = colors, content = { PagerDisplayBookTitleContent(book, fonterFamily)(this) }
      )
     // Dismissing always sets the flag to false instead of toggling it, so tapping outside never
     // reopens the menu. The menu is 230 dp wide on tablets and 180 dp elsewhere, and its
     // background follows the same dark flag as the button.
     ExposedDropdownMenu(expanded =expanded.value , onDismissRequest = { expanded.value = false },      modifier = Modifier
       .width(if (isTabDevice(mainActivity)) 230.dp else 180.dp)
       .border(2.dp, Color.White)
       .background(if (sharedHelper.getBoolean(mainActivity, dark)) Color.Black else Color.White),
       content = { PagerDisplayDropdownContent(allBooks, temp, book, bookIndex, expanded, mainActivity, fonterFamily)(this) } )
    }
}
