// Stand-in for androidx.work.PeriodicWorkRequest and its builder a_2 (repeat interval).
package w1;

import java.util.concurrent.TimeUnit;

public class t_2 extends WorkRequest {
    private t_2(a_2 builder) {
        super(builder, builder.periodMillis);
    }

    public static class a_2 extends WorkRequest.Builder<a_2, t_2> {
        private final long periodMillis;

        public a_2(Class<? extends Worker> workerClass, long repeatInterval, TimeUnit unit) {
            super(workerClass);
            this.periodMillis = Math.max(1, unit.toMillis(repeatInterval));
        }

        @Override
        public t_2 b() {
            return new t_2(this);
        }
    }
}
