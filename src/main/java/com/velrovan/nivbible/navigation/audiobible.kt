/*
 * Holds a response made of a Data payload and a result string.
 */
package com.velrovan.nivbible.navigation

import com.velrovan.nivbible.Entity.ApiEntity.audiobible.Data

data class audiobible(
    val data: Data,
    val result: String
)
