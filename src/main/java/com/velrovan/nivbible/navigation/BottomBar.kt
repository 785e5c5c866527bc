package com.velrovan.nivbible.navigation

/** Whether the current route shows the bottom bar; each route sets it when it is composed. */
var isBottomBarVisible: Boolean = false
