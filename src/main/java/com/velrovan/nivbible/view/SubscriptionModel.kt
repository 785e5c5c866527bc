/*
 * Immutable pair of display strings, a title and a subtitle.
 */
package com.velrovan.nivbible.view

data class SubscriptionModel(val title : String, val subTittle : String)
