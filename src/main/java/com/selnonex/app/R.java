package com.selnonex.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f040002;

    public static int ic_launcher_background = 0x7f040010;

    public static int white = 0x7f040015;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_foreground = 0x7f06001b;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0a0000;

    public static int ic_launcher_round = 0x7f0a0001;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0b0001;
  }

  public static final class style {
    private style() {}

    public static int Theme_SelnoNex = 0x7f0c000a;
  }
}
