package com.velrovan.nivbible.view

 /**
  * Passed where an angle callback is required; every value is dropped.
  */
 object TextToSpeechAngleHandler : (Float) -> Unit {
    override fun invoke(p1: Float) {
        // Angle changes are ignored
    }


}
