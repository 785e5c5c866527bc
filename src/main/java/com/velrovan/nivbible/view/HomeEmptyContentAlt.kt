/*
 * Also renders nothing, and behaves the same as HomeEmptyContent's empty lambda.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.Composable

internal val HomeEmptyContentAlt: @Composable () -> Unit =
    @Composable {
    }
