package com.selnonex.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class SelnoNexApp : Hilt_SelnoNexApp()
