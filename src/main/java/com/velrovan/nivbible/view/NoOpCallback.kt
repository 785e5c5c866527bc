/*
 * Supplies a single shared callback that does nothing when invoked.
 */
package com.velrovan.nivbible.view

private object NoOpCallback : () -> Unit { override fun invoke() {} }
