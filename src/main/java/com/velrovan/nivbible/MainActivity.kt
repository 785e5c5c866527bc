package com.velrovan.nivbible

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import com.facebook.CallbackManager
import com.velrovan.nivbible.navigation.SetUpNavigation
import com.velrovan.nivbible.view.EditImageViewModel
import com.velrovan.nivbible.view.utils

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        utils.activity = this
        utils.callbackManager = CallbackManager.Factory.create()
        val viewmodel = ViewModelProvider(this)[EditImageViewModel::class.java]
        setContent {
            val navController = rememberNavController()
            utils.navControllerrs = navController
            SetUpNavigation(navController, this, viewmodel)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        utils.callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
