package com.velrovan.nivbible.view

/**
 * Action that does nothing, for callbacks that need no response.
 */
private object NoOpAction : () -> Unit { override fun invoke() {} }
