package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.R
import androidx.compose.ui.graphics.painter.Painter

/**
 * colorIndex is used as an index into colorsList, so it must be below the list's size; an empty list
 * always throws.
 */
@Composable
fun deleteIcon(colorsList: List<Color>, colorIndex: Int) {
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_delete_24),
        contentDescription = "",
        modifier = Modifier.padding(bottom = 0.dp),
        tint = colorsList[colorIndex]
    )
}

/**
 * Delete icon tinted by colorsList[colorIndex]; colorIndex must be a valid index into colorsList or
 * composition throws.
 */
class DeleteIcon(
    private val colorsList: MutableList<Color>,
    private val colorIndex:Int
) {
    @Composable
    operator fun invoke() {
        val icdelete: Painter = painterResource(R.drawable.ic_baseline_delete_24)

        Icon(
            painter = icdelete,
            contentDescription = "",
            modifier = Modifier.padding(bottom = 0.dp), tint = colorsList[colorIndex]
        )
    }
}
