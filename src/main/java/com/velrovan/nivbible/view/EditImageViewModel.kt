package com.velrovan.nivbible.view

import androidx.lifecycle.ViewModel

/** State of the verse-image editor; created once by MainActivity. */
class EditImageViewModel : ViewModel()
