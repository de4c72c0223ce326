// Stand-in for androidx.work.OneTimeWorkRequest and its builder a_2.
package w1;

public class q_2 extends WorkRequest {
    private q_2(a_2 builder) {
        super(builder, 0);
    }

    public static class a_2 extends WorkRequest.Builder<a_2, q_2> {
        public a_2(Class<? extends Worker> workerClass) {
            super(workerClass);
        }

        @Override
        public q_2 b() {
            return new q_2(this);
        }
    }
}
