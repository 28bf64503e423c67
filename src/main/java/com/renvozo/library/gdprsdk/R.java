package com.renvozo.library.gdprsdk;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name = 0x7f1100b2;

    private string() {}
  }
}
