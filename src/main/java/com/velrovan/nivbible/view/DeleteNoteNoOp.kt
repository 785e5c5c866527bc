/*
 * Holds an empty click handler that does nothing when invoked.
 */
package com.velrovan.nivbible.view

val DeleteNoteNoOp: () -> Unit = {}
