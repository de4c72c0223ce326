// Stand-in for androidx.work.PeriodicWorkRequest and its Builder (repeat interval).
package androidx.work;

import java.util.concurrent.TimeUnit;

public class PeriodicWorkRequest extends WorkRequest {
    private PeriodicWorkRequest(Builder builder) {
        super(builder, builder.periodMillis);
    }

    public static class Builder extends WorkRequest.Builder<Builder, PeriodicWorkRequest> {
        private final long periodMillis;

        public Builder(Class<? extends Worker> workerClass, long repeatInterval, TimeUnit unit) {
            super(workerClass);
            // Clamps only to 1 ms, where the library raises intervals below 15 minutes to 15
            // minutes.
            this.periodMillis = Math.max(1, unit.toMillis(repeatInterval));
        }

        @Override
        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(this);
        }
    }
}
