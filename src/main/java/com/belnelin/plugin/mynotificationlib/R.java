package com.belnelin.plugin.mynotificationlib;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int game_icon = 0x7f060083;
        public static final int game_icon_small = 0x7f060084;
    }
}
