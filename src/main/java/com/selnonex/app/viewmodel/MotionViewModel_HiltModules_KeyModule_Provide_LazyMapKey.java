/*
 * Holds the MotionViewModel class name as the string form of KeyModule's lazy class key.
 */
package com.selnonex.app.viewmodel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MotionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MotionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.selnonex.app.viewmodel.MotionViewModel";
}
