package com.velrovan.nivbible.view

// Negates the given offset.
internal object PopuperSlideOutOffset : (Int) -> Int{
    /**
     * Same mirroring as PopuperSlideInOffset, e.g. 80 becomes -80, for the exit transition, so the
     * popup slides out the way it came in.
     */
    override fun invoke(it: Int) = -it
}
