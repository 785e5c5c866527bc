package com.soltanor.android.texthighlighter;

/**
 * Resource file for strings in the library
 */
public final class R {

    private R() {
        /* no-op constructor */
    }

    /**
     * String resources
     */
    public final static class string {
        private string() {}

        public final static int app_name = 2131886130;
    }
}
