/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.selnonex.app;

public final class SelnoNexApp_ComponentTreeDeps {
}
