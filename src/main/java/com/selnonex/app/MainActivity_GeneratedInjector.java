/*
 * Member-injection hook for MainActivity; ActivityC in the component tree implements it.
 */
package com.selnonex.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
