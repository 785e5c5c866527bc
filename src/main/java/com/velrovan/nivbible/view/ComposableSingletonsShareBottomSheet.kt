package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * `@Composable` lambdas stored in vals, so one fixed lambda instance is passed to e.g.
 * `Button(content = lambda_N)`.
 *
 * `lambda_1`, `lambda_2` and `lambda_3` are the share sheet's "<", ">" and "Cancel" labels, in
 * the order ShareBottomSheet writes them inline.
 */
internal val lambda_1: @Composable RowScope.() -> Unit = @Composable { Text(text = "<") }

internal val lambda_2: @Composable RowScope.() -> Unit = @Composable { Text(text = ">") }

internal val lambda_3: @Composable RowScope.() -> Unit = @Composable { Text(text = "Cancel") }

/**
 * Built once at load, so `utils.textcontent` is read at each composition of this lambda, not fixed
 * when the val is set.
 */
internal val lambda_4: @Composable RowScope.() -> Unit =
    @Composable {
        Text(
            text = "Save",
            color = Color.White,
            fontSize = utils.textcontent.sp,
        )
    }

internal val lambda_5: @Composable RowScope.() -> Unit =
    @Composable {
        Text(
            text = "Share",
            color = Color.White,
            fontSize = utils.textcontent.sp,
        )
    }

internal val lambda_6: @Composable RowScope.() -> Unit =
    @Composable {
        Text("Share as Text")
    }

internal val lambda_7: @Composable RowScope.() -> Unit =
    @Composable {
        Text("Share as Image")
    }

/**
 * Empty body; passing it as a slot renders nothing there.
 */
internal val lambda_8: @Composable () -> Unit =
    @Composable {
    }

/**
 * The "Saved" dialog's confirm slot and the alert dialog's label, as ShareBottomSheet.kt writes
 * them.
 */
internal val lambda_9: @Composable () -> Unit =
    @Composable { Text(text = "Saved") }

internal val lambda_10: @Composable () -> Unit =
    @Composable { Text(text = "Alert") }
