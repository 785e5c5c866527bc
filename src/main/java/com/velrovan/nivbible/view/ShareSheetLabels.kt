package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * `@Composable` lambdas stored in vals, so one fixed lambda instance is passed to e.g.
 * `Button(content = ShareSheetCancelLabel)`.
 *
 * `ShareSheetPreviousLabel`, `ShareSheetNextLabel` and `ShareSheetCancelLabel` are the share sheet's "<", ">" and "Cancel" labels, in
 * the order ShareBottomSheet writes them inline.
 */
internal val ShareSheetPreviousLabel: @Composable RowScope.() -> Unit = @Composable { Text(text = "<") }

/**
 * These are fixed strings, not string resources, so they stay in English whatever the locale.
 */
internal val ShareSheetNextLabel: @Composable RowScope.() -> Unit = @Composable { Text(text = ">") }

internal val ShareSheetCancelLabel: @Composable RowScope.() -> Unit = @Composable { Text(text = "Cancel") }

/**
 * Built once at load, so `utils.textcontent` is read at each composition of this lambda, not fixed
 * when the val is set.
 */
internal val ShareSheetSaveLabel: @Composable RowScope.() -> Unit =
    @Composable {
        Text(
            text = "Save",
            color = Color.White,
            fontSize = utils.textcontent.sp,
        )
    }

/**
 * Styled the same as ShareSheetSaveLabel. The white text needs a non-white button behind it to be
 * readable.
 */
internal val ShareSheetShareLabel: @Composable RowScope.() -> Unit =
    @Composable {
        Text(
            text = "Share",
            color = Color.White,
            fontSize = utils.textcontent.sp,
        )
    }

/**
 * No colour or size is given, so these two labels take the enclosing Button's content colour and
 * text style.
 */
internal val ShareAsTextLabel: @Composable RowScope.() -> Unit =
    @Composable {
        Text("Share as Text")
    }

internal val ShareAsImageLabel: @Composable RowScope.() -> Unit =
    @Composable {
        Text("Share as Image")
    }

/**
 * Empty body; passing it as a slot renders nothing there.
 */
internal val ShareSheetEmptyContent: @Composable () -> Unit =
    @Composable {
    }

/**
 * The "Saved" dialog's confirm slot and the alert dialog's label, as ShareBottomSheet.kt writes
 * them.
 */
internal val ShareSheetSavedLabel: @Composable () -> Unit =
    @Composable { Text(text = "Saved") }

/**
 * These two have no RowScope receiver, so they fit plain () -> Unit slots and not Button content.
 */
internal val ShareSheetAlertLabel: @Composable () -> Unit =
    @Composable { Text(text = "Alert") }
