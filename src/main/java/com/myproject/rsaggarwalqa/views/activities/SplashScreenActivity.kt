/*
 * Shows the splash layout and, when online, asks CheckVersionVM for the server's app version
 * through LiveData observed by this activity. A successful reply has its version string and
 * mandatory flag written to shared preferences named App_Version_. MainActivity is then started
 * and the splash finished. Offline, no request is made and nothing leaves the splash.
 */
package com.myproject.rsaggarwalqa.views.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.myproject.rsaggarwalqa.R
import com.myproject.rsaggarwalqa.utils.GetSetSharedPrefs
import com.myproject.rsaggarwalqa.utils.isNetConnected
import com.myproject.rsaggarwalqa.viewmodel.CheckVersionVM
import org.json.JSONObject

class SplashScreenActivity : AppCompatActivity() {

    lateinit var checkAppVM: CheckVersionVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        checkAppVM = ViewModelProvider(this).get(CheckVersionVM::class.java)

        if (isNetConnected(this)) {
            okHttpViewCurrentAppVersion()
        }
    }

    private fun okHttpViewCurrentAppVersion() {
        checkAppVM.checkAppVersionObservable().observe(this, object :
            Observer<JSONObject> {
            override fun onChanged(checkVersionJson: JSONObject?) {
                Log.d("SplashScreen", "okHttpViewCurrentAppVersion: ${checkVersionJson}" + " ")
                // Only a response of 1 stores the version data and navigates. Any other value, or a
                // failed check (null), leaves the splash open.
                if (checkVersionJson != null && checkVersionJson.getInt("response") == 1) {
                    // getJSONObject and getString throw JSONException if message, app_version or
                    // ver_app_flag is missing, so all three are required before anything is
                    // stored.
                    val msg = checkVersionJson.getJSONObject("message")
                    val serverAppVersion = msg.getString("app_version")
                    val mandatoryFlag = msg.getString("ver_app_flag")

                    // Both values are saved before navigation, so they are already stored when
                    // MainActivity starts.
                    GetSetSharedPrefs(this@SplashScreenActivity.applicationContext, "App_Version_").apply {
                        putData("ServerAppVersion", serverAppVersion)
                        putData("ServerAppMandatory", mandatoryFlag)
                    }

                    startActivity(Intent(this@SplashScreenActivity, MainActivity::class.java))
                    // finish removes the splash from the back stack, so Back from MainActivity
                    // does not return here.
                    finish()
                }
            }
        })
    }
}
