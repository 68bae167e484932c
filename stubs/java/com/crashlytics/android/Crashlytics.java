// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics kit), which no Maven
// registry serves. Only what the app calls: the Builder taking a CrashlyticsCore, and whether the
// kit is disabled (read by garteto.CrashReporter, which does the reporting).
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    private final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public boolean isDisabled() {
        return core != null && core.isDisabled();
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
