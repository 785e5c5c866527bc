/*
 * A do-nothing callback, private to this file, taking no arguments.
 */
package com.velrovan.nivbible.view

private val homeNoOpAction: () -> Unit = {}
