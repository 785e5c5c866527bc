package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.R

/**
 * size is used as an index into colosList, so it must be below the list's size; an empty list
 * always throws.
 */
@Composable
fun deleteIcon(colosList: List<Color>, size: Int) {
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_delete_24),
        contentDescription = "",
        modifier = Modifier.padding(bottom = 0.dp),
        tint = colosList[size]
    )
}
