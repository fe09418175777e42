package com.jalveto.imagebitmap;

public final class R {
    private R() {}
}
