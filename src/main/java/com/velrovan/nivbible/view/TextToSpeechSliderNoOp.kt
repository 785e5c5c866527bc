package com.velrovan.nivbible.view

 /**
  * The text-to-speech slider's value-change callback; every value is dropped.
  */
 object TextToSpeechSliderNoOp : (Float) -> Unit {
    /**
     * The slider shows tts_index only; drags leave it where playback put it.
     */
    override fun invoke(value: Float) {
        // Slider moves are ignored
    }


}
