package com.velrovan.nivbible.view

// Negates the given offset.
internal object PopuperSlideInOffset : (Int) -> Int{
    /**
     * Maps an offset to its mirror, e.g. 120 becomes -120, so the popup slides in from the
     * opposite side.
     */
    override fun invoke(it: Int) = -it

}
