package com.velrovan.nivbible.view

// Negates the given offset.
internal object PopuperNegateSecond : (Int) -> Int{
    /**
     * Same mirroring as the first negation, e.g. 80 becomes -80, kept as a separate function for
     * the other transition.
     */
    override fun invoke(it: Int) = -it
}
