// Stand-in for androidx.work.WorkRequest: worker class, initial delay, repeat period (0 = one-time), tags.
package androidx.work;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class WorkRequest {
    final Class<? extends Worker> workerClass;
    final long delayMillis;
    final long periodMillis;
    final Set<String> tags;

    WorkRequest(Builder<?, ?> builder, long periodMillis) {
        this.workerClass = builder.workerClass;
        this.delayMillis = builder.delayMillis;
        this.periodMillis = periodMillis;
        this.tags = new HashSet<>(builder.tags);
    }

    public abstract static class Builder<B extends Builder<B, W>, W extends WorkRequest> {
        final Class<? extends Worker> workerClass;
        long delayMillis;
        final Set<String> tags = new HashSet<>();

        Builder(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public B setInitialDelay(long delay, TimeUnit unit) {
            delayMillis = unit.toMillis(delay);
            return self();
        }

        /**
         * Ignores the constraints, where the library holds the work until they are met.
         */
        public B setConstraints(Constraints constraints) {
            return self();
        }

        public B addTag(String tag) {
            tags.add(tag);
            return self();
        }

        public abstract W build();

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }
}
