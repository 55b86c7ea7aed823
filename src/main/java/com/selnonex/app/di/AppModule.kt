package com.selnonex.app.di

import android.content.Context
import com.selnonex.app.sensor.MotionSensorManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /** One sensor manager for the whole app, so the screen and the service share its state. */
    @Provides
    @Singleton
    fun provideMotionSensorManager(@ApplicationContext context: Context): MotionSensorManager =
        MotionSensorManager(context)
}
