package com.zentenia.amc.network;

public final class R {
  private R() {}
}
