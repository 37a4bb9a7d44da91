package com.britevo.network_security_config;

public final class R {
    private R() {}

    public static final class xml {
        public static int network_security_config =
                0x7F170003;
        private xml() {}
    }

}
