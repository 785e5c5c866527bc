/*
 * Prints the verse-of-the-day list and its size to standard output. Because it reads through a Ref
 * holder, it logs whatever element the holder contains at the moment of the call.
 */
package com.velrovan.nivbible.view

import com.velrovan.nivbible.viewModel.verse_of_the_day_viewModel
import kotlin.jvm.internal.Ref

class DailyVerseLogValue(private val verseOfTheDay: Ref.ObjectRef<verse_of_the_day_viewModel>) : () -> Unit {
    override fun invoke() {
        println("value is : " + verseOfTheDay.element.getdata().toString() + " ")
        println("size : " + verseOfTheDay.element.getdata().size.toString())
    }
}
