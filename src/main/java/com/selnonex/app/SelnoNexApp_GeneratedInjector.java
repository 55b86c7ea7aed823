/*
 * Member-injection hook for SelnoNexApp; the root component SingletonC implements it.
 */
package com.selnonex.app;

public interface SelnoNexApp_GeneratedInjector {
  void injectSelnoNexApp(SelnoNexApp selnoNexApp);
}
