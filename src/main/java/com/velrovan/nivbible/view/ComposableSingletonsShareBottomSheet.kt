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
 * `lambda_1`, `lambda_2` and `lambda_3` are [ShareBottomSheetLambda1], [ShareBottomSheetLambda3]
 * and [ShareBottomSheetLambda4].
 */
internal val lambda_1: @Composable RowScope.() -> Unit = ShareBottomSheetLambda1

/**
 * Name and value are offset: `lambda_2` holds [ShareBottomSheetLambda3], so match callers by
 * value, not by the digit in the name.
 */
internal val lambda_2: @Composable RowScope.() -> Unit = ShareBottomSheetLambda3

internal val lambda_3: @Composable RowScope.() -> Unit = ShareBottomSheetLambda4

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

internal val lambda_9: @Composable () -> Unit =
    ShareBottomSheetLambda10

internal val lambda_10: @Composable () -> Unit =
    ShareBottomSheetLambda2
