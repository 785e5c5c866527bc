/*
 * Shows a text box and a Send button for a feedback message. A message that is not blank is
 * trimmed and sent with the stored user id, the profile email, the device id and the app's version
 * name. On a successful response the server's message is toasted and the screen is popped off the
 * back stack.
 */
package com.velrovan.nivbible.view

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.R
import com.velrovan.nivbible.apiServices.Api
import com.velrovan.nivbible.model.feedbackresponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The feedback form (route feedback/{screenName}): the message goes to the server's feedback call. */
@Composable
fun feedback(navController: NavHostController, context: MainActivity, screenName: String) {
    // remember keeps the typed text across recompositions, but the text is lost once the form
    // leaves composition.
    val message = remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(20.dp)) {
        Text("Feedback", fontWeight = FontWeight.Bold, fontSize = 20.sp)
        OutlinedTextField(
            value = message.value,
            onValueChange = { message.value = it },
            modifier = Modifier.fillMaxWidth().height(200.dp).padding(top = 10.dp),
            placeholder = { Text("Give your valuable feedback") }
        )
        // The check uses isBlank, so a message of only spaces or newlines is treated as empty and
        // no request is sent.
        Button(modifier = Modifier.padding(top = 10.dp), onClick = {
            if (message.value.isBlank()) {
                Toast.makeText(context, "Please enter Something...", Toast.LENGTH_SHORT).show()
            } else {
                // enqueue runs the call asynchronously, and the callbacks below fire later with
                // whatever context and navController were captured here.
                Api.instance().feedback(
                    utils.sharedHelper.getString(context, utils.USER_ID),
                    utils.sharedHelper.getString(context, utils.USER_PROFILE_EMAIL),
                    message.value.trim(),
                    utils.GetDevice_UDID(context),
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                ).enqueue(object : Callback<feedbackresponse> {
                    override fun onResponse(call: Call<feedbackresponse>, response: Response<feedbackresponse>) {
                        // A non-2xx response ends here with no toast, so the form stays open with
                        // its text still in place.
                        if (!response.isSuccessful) return
                        utils.ToastMessage(context, response.body()!!.msg)
                        navController.popBackStack()
                    }

                    // Every transport failure, whatever its cause, is reported with the same
                    // connection message, and the form stays open.
                    override fun onFailure(call: Call<feedbackresponse>, t: Throwable) {
                        utils.ToastMessage(context, context.resources.getString(R.string.Please_check_your_internet_Connection))
                    }
                })
            }
        }) {
            Text("Send")
        }
    }
}
