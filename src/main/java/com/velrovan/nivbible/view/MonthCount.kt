/*
 * A composable that returns zero for whatever month name it is given.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.Composable

@Composable
fun monthcount(month: String): Int {
    val months = listOf(
        "January", "February", "March", "April", "May", "June", "July", "August",
        "September", "October", "November", "December"
    )
    return 0
}
