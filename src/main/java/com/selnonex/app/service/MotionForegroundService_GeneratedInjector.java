package com.selnonex.app.service;

// Enables Dagger-Hilt field injection for this class.
public interface MotionForegroundService_GeneratedInjector {
  /**
   * Entry point that assigns the service's injected fields.
   */
  void injectMotionForegroundService(MotionForegroundService motionForegroundService);
}
