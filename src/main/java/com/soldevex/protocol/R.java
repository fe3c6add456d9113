package com.soldevex.protocol;

public final class R {
  private R() {
  }
}
