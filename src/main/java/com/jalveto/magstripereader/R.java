package com.jalveto.magstripereader;

public final class R {
    private R() {}
}
